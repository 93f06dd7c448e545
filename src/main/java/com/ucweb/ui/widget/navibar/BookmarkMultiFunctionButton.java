/*
 * Image button whose icon shows whether the current TabManager URL is bookmarked, held in a store,
 * or neither. The constructor wires four helpers to the button's own mode and lastSource fields.
 * They are a TabManager listener, a TabStore(5) observer, a BookmarkManager observer and a click
 * listener. Each of the first three reruns the same transition through setIcon and setMode, while
 * the click listener reads mode to pick the message sent to handler. The button starts in mode 0
 * with icon 89322512.
 */
package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ImageView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;
import com.ucweb.service.BookmarkManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;

public class BookmarkMultiFunctionButton extends ImageView {

    private final DataSetObserver  bookmarkObserver;
    private final DataSetObserver  adapterObserver;
    private final View.OnClickListener clickListener;
    private final Refreshable      modeListener;
    MessageHandler      handler;
    /**
     * Current state, 0, 1 or 2; the three listeners change it and BookmarkClickListener reads it.
     */
    int                 mode    = 0;
    /**
     * Last TabManager string 1 seen by BookmarkModeListener; starting empty lets the first
     * non-empty value through.
     */
    String              lastSource = "";
    /**
     * Theme drawable id that updateIcon draws; -1 means no drawable.
     */
    private int         iconResId;

    /**
     * 36 scaled to pixels once at class load, used for both the width and the height of the
     * drawable.
     */
    private static final int ICON_SIZE = ScreenUtil.scaleToPixels(36.0F);

    public BookmarkMultiFunctionButton(final Context context, final MessageHandler handler) {
        super(context);

        this.clickListener = new BookmarkClickListener(this);
        this.bookmarkObserver = new BookmarkDataObserver(this);
        this.adapterObserver = new BookmarkAdapterObserver(this);
        this.modeListener = new BookmarkModeListener(this);

        this.handler = handler;

        TabManager.getInstance().addListener(this.modeListener);
        TabStore.getInstance(5).addObserver(this.bookmarkObserver);
        BookmarkManager.getInstance().registerObserver(this.adapterObserver);
        this.setOnClickListener(this.clickListener);

        // Starting icon that pairs with the initial mode 0.
        this.setIcon(89322512);

        this.updateIcon();
    }

    static boolean isBookmarked() {
        final TabManager model = TabManager.getInstance();
        // True when TabManager flag 8 is set or when string 1 is empty according to
        // StringUtils.isEmpty.
        return model.getBool(8)
                || (StringUtils.isEmpty(model.getString(1)));
    }

    static boolean isInFavorites() {
        final String source = TabManager.getInstance().getString(1);

        // BookmarkManager is checked first; TabStore 5 is asked through containsUrlAtRoot only
        // when it misses.
        if (BookmarkManager.getInstance().containsUrl(source)) {
            return true;
        }

        if (TabStore.getInstance(5).containsUrlAtRoot(source)) {
            return true;
        }

        return false;
    }

    final void setIcon(final int iconResId) {
        this.iconResId = iconResId;
        this.updateIcon();
    }

    public final void updateIcon() {
        // The drawable is fetched from the current theme on every call, so calling it again picks
        // up a theme change; -1 clears the image.
        this.setImageDrawable((this.iconResId == -1) ? null : ThemeHolder.getTheme()
                .getDrawable(this.iconResId, ICON_SIZE, ICON_SIZE));
    }

    final void setMode(final int mode) {
        if (this.mode != mode) {
            this.mode = mode;
        }
    }
}
