/*
 * Shows one tab as a horizontal row: a state icon, a single-line title and a close button, all
 * filled from TabManager, FaviconLoader and the current theme. refreshTab is the main update call.
 * It recomputes whether the close button shows, which icon state applies and which title text
 * appears. applyTheme reloads themed resources and forces the icon to be redrawn. The icon state
 * kept in `state` picks a rotating spinner, the home drawable or the tab's favicon. destroy
 * unregisters the favicon listener and turns the refresh and theme calls into no-ops.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.Refreshable;
import com.ucweb.model.ResourceManager;
import com.ucweb.model.TabManager;
import com.ucweb.service.FaviconLoader;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.view.RotateImageView;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewUtil;

import java.lang.ref.WeakReference;

public class WebTabItem extends LinearLayout {
    /**
     * Pixel sizes are computed once at class load. textSize is later passed to setTextSize with
     * unit 0, the pixel unit, so it is not scaled a second time.
     */
    private static final int textSize = ScreenUtil.scaleToPixels(18.5f);
    public static int iconSize = ScreenUtil.scaleToPixels(22.0f);
    public static int closeButtonSize = ScreenUtil.scaleToPixels(30.0f);
    /**
     * WebTabList passes itself here, so messages from the item go through its handleMessage to the
     * outer handler.
     */
    final MessageHandler host;
    View.OnClickListener clickListener = null;
    int tabId;
    public final boolean homeTab;
    private RotateImageView iconView;
    private TextView titleView;
    private ImageView closeView;
    /**
     * Icon state: 0 before any update, 1 rotating spinner, 2 home drawable, 3 favicon. setState
     * compares against it to skip redundant work.
     */
    int state = 0;
    /**
     * destroy cancels any task stored here through MainHandler and clears the field.
     */
    Runnable pendingTask = null;
    /**
     * Once destroy sets this, refreshTab, refreshTitle and applyTheme return without doing
     * anything.
     */
    private boolean destroyed = false;
    private final View.OnClickListener closeClickListener = new WebTabItemClickListener(this);
    private final Refreshable dataObserver = new WebTabItemStateListener(this);
    private GestureDetector gestureDetector;
    private Drawable iconDrawable;
    /**
     * Weakly holds the favicon bitmap last wrapped into iconDrawable. setState compares identity
     * against it so the same bitmap is not wrapped and tinted again.
     */
    private WeakReference<Bitmap> iconBitmapRef;

    public WebTabItem(Context context, MessageHandler host, int tabId, boolean homeTab) {
        super(context);
        // onTouchEvent feeds touch events to this detector until destroy sets it to null.
        gestureDetector = new GestureDetector(getContext(), new WebTabItemGestureListener(this));
        this.host = host;
        this.tabId = tabId;
        this.homeTab = homeTab;
        Context context2 = getContext();
        // Icon, title and close button sit in one vertically centred row.
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);

        iconView = new RotateImageView(context2);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.topMargin = ScreenUtil.scaleToPixels(2.0f);
        addView(iconView, iconParams);

        titleView = new TextView(context2);
        titleView.setSingleLine();
        titleView.setTextSize(0, textSize);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FluxViewAnimator.getOrCreate(titleView).setMode(3);

        // Width 0 with weight 1 makes the title fill all space left between the icon and the close
        // button. The end ellipsis trims longer text.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        titleParams.leftMargin = ScreenUtil.scaleToPixels(5.0f);
        titleParams.topMargin = ScreenUtil.scaleToPixels(2.0f);
        addView(titleView, titleParams);

        closeView = new ImageView(context2);
        // The close button starts INVISIBLE, keeping its space, until updateCloseButton switches
        // it to VISIBLE or GONE.
        closeView.setVisibility(View.INVISIBLE);
        closeView.setOnClickListener(closeClickListener);

        LinearLayout.LayoutParams closeParams =
                new LinearLayout.LayoutParams(
                        ScreenUtil.scaleToPixels(30.0f),
                        ScreenUtil.scaleToPixels(30.0f));
        closeParams.topMargin = ScreenUtil.scaleToPixels(2.0f);
        addView(closeView, closeParams);

        // The close button's touch area grows on all four sides by the scaled expand_hotsize
        // value. updateCloseButton repeats this whenever it shows the button again.
        int hotSize =
                ScreenUtil.scaleToPixels(
                        SystemInfo.getInstance().getInt("expand_hotsize"));

        ViewUtil.expandTouchArea(closeView, false, hotSize, hotSize, hotSize, hotSize);

        // This registration is only undone by destroy, so every item must be destroyed when
        // dropped.
        FaviconLoader.getInstance().addListener(dataObserver);

        // applyTheme runs a forced updateState, so the icon is already set before the item is
        // first shown.
        refreshTitle();
        applyTheme();
    }

    /**
     * Overrides View's registration: the listener is only stored in clickListener and never handed
     * to super. The view is still made clickable so it keeps receiving taps.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (!isClickable()) {
            setClickable(true);
        }

        this.clickListener = listener;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public final int getTabId() {
        return this.tabId;
    }

    /**
     * A tab already in state 3 is forced, so its favicon is looked up again even though the state
     * value stays the same.
     */
    public final void refreshTab() {
        if (!this.destroyed) {
            this.updateCloseButton(false);
            if (this.state == 3) {
                this.updateState(true);
            } else {
                this.updateState(false);
            }

            this.updateTitle();
            return;
        }

    }

    public final void updateCloseButton(boolean show) {
        TabManager tab;
        boolean vis;

        // show true, as used by WebTabList.startNewTab, makes the button visible regardless of
        // TabManager. A negative tabId always hides it.
        if (show) {
            vis = true;
        } else {
            if (this.tabId >= 0) {
                tab = TabManager.getInstance();
                // With getBool(9) true the count comes from getInt(18), otherwise from getInt(17).
                // If it is 1 or less, only per-tab flag 5 or 29 keeps the button visible.
                boolean isStartTab =
                        tab.getBool(9) ?
                                tab.getInt(18) > 1 :
                                tab.getInt(17) > 1;

                if (isStartTab || tab.getBool(5, this.tabId) || tab.getBool(29, this.tabId)) {
                    vis = true;
                } else {
                    vis = false;
                }
            } else {
                vis = false;
            }
        }

        // Work happens only on a real visibility change, so repeated refreshes do not re-register
        // the listener or rebuild the touch area.
        if (vis) {
            if (this.closeView.getVisibility() != View.VISIBLE) {
                this.closeView.setVisibility(View.VISIBLE);
                this.closeView.setClickable(true);
                this.closeView.setOnClickListener(this.closeClickListener);
                int s =
                        ScreenUtil.scaleToPixels(
                                SystemInfo.getInstance().getInt("expand_hotsize"));

                ViewUtil.expandTouchArea(this.closeView, false, s, s, s, s);
            }
        } else if (this.closeView.getVisibility() != View.GONE) {
            // GONE rather than INVISIBLE lets the weighted title grow into the freed space.
            // Clearing the touch delegate here is why showing the button again re-expands its
            // touch area.
            this.closeView.setVisibility(View.GONE);
            this.closeView.setClickable(false);
            this.setTouchDelegate(null);
        }
    }

    private void updateState(boolean force) {
        TabManager tab = TabManager.getInstance();

        int state;
        // A negative tabId, such as WebTabList's -1 and -2 placeholders, always gets state 2
        // without querying flag 8. Otherwise flag 8 gives 2, flag 4 false gives 3, and flag 4 true
        // gives 1.
        if ((this.tabId >= 0 ? tab.getBool(8, this.tabId) : true)) {
            state = 2;
        } else if (!tab.getBool(4, this.tabId)) {
            state = 3;
        } else {
            state = 1;
        }

        this.setState(state, force);
    }

    private void updateTitle() {
        TabManager tab = TabManager.getInstance();

        // Both strings are fetched for every id, negative ones included, before the branches below
        // pick one.
        String title_base1 = tab.getString(2, this.tabId);
        String title_base2 = tab.getString(1, this.tabId);
        String title;
        // Priority order: the homepage text for negative ids or flag 8, then see_image when string
        // 1 is blank. Next, when string 2 is empty, string 1 or, if that is empty too, the loading
        // text. Otherwise string 2 is shown.
        if (this.tabId >= 0 ? tab.getBool(8, this.tabId) : true) {
            title = ResourceManager.getInstance().getString("homepage", "Homepage");
        } else if (StringUtils.isBlank(title_base2)) {
            title = ResourceManager.getInstance().getString("see_image", "see_image");
        } else if (title_base1.isEmpty()) {
            title =
                    title_base2.isEmpty() ?
                            ResourceManager.getInstance().getString("loading", "Loading..") :
                            title_base2;
        } else {
            title = title_base1;
        }

        // Text is set only when it differs, so an unchanged title does not trigger another layout
        // pass.
        if (!titleView.getText().equals(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Returns early when the state is unchanged and force is false. Leaving state 1 always stops
     * the spinner first. A value outside 1 to 3 only stops the spinner and is recorded.
     */
    final void setState(int state, boolean force) {
        if (this.state == state && !force) {
            return;
        }

        switch (this.state) {
        case 1:
            iconView.stop();
            break;
        }

        switch (state) {
        case 1:
            Drawable spinnerDrawable =
                    ThemeHolder.getTheme().
                            getDrawable(589221256, iconSize, iconSize);

            iconView.setImageDrawable(spinnerDrawable);
            iconView.start();
            break;
        case 2:
            Drawable homeDrawable =
                    ThemeHolder.getTheme().
                            getDrawable(803891655, iconSize, iconSize);

            iconView.setImageDrawable(homeDrawable);
            break;
        case 3:
            TabManager tabs = TabManager.getInstance();
            // With flag 22 false the current icon is left untouched, yet the state is still
            // recorded as 3.
            if (tabs.getBool(22)) {
                String url = tabs.getString(1, this.tabId);
                Bitmap icon = FaviconLoader.getInstance().getFavicon(url, 0);

                // No favicon for the tab's string 1, so the cached reference is dropped and a
                // later bitmap counts as new. The themed fallback drawable is shown instead.
                if (icon == null) {
                    this.iconBitmapRef = null;
                    iconDrawable =
                            ThemeHolder.getTheme().
                                    getDrawable(
                                            635394083,
                                            iconSize,
                                            iconSize);
                } else {
                    // Same bitmap and no force, so the current drawable is kept and no new wrap or
                    // tint happens. applyTheme forces this path, which is how a night_mode change
                    // re-tints the favicon.
                    if (!force && this.iconBitmapRef != null && this.iconBitmapRef.get() == icon) {
                        ;
                    } else {
                        this.iconBitmapRef = new WeakReference<Bitmap>(icon);
                        this.iconDrawable = new BitmapDrawable(icon);

                        if (iconDrawable != null) {
                            if (SystemInfo.getInstance().getBool("night_mode")) {
                                ColorFilterUtil.applyTintFilter(this.iconDrawable);
                            } else {
                                ColorFilterUtil.clearColorFilter(this.iconDrawable);
                            }
                        }
                    }
                }

                iconView.setImageDrawable(iconDrawable);
            }
            break;
        }

        this.state = state;
        return;
    }

    public void setSelected(boolean selected) {
        // The title's enabled flag follows the selection before the normal selected handling runs.
        titleView.setEnabled(selected);
        super.setSelected(selected);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The detector is null after destroy. Normal touch handling below still runs.
        if (this.gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public final void refreshTitle() {
        if (!this.destroyed) {
            this.updateTitle();
            return;
        }

    }

    /**
     * The forced updateState redraws the icon from the current theme. After it come the close
     * icon, the title colour, a background that differs for homeTab, and fixed side padding.
     */
    public final void applyTheme() {
        if (!this.destroyed) {
            ThemeManager theme = ThemeHolder.getTheme();

            this.updateState(true);
            if (this.closeView != null) {
                this.closeView.setImageDrawable(
                        theme.getDrawable(
                                226496860,
                                closeButtonSize,
                                closeButtonSize));
            }

            this.titleView.setTextColor(theme.getColor(-1479732277));
            setBackgroundDrawable(theme.getDrawable(homeTab ? 132351166 : 32501241));

            this.setPadding(ScreenUtil.scaleToPixels(28.0f), 0, ScreenUtil.scaleToPixels(22.0f), 0);
        }
    }

    public final void destroy() {
        // Runs only once, and later calls are ignored. This is the only place the FaviconLoader
        // listener is removed and a stored pendingTask is cancelled.
        if (!this.destroyed) {
            this.destroyed = true;
            this.gestureDetector = null;
            iconView.stop();
            closeView.setOnClickListener(null);
            FaviconLoader.getInstance().removeListener(dataObserver);
            if (this.pendingTask != null) {
                MainHandler.cancel(this.pendingTask);
                this.pendingTask = null;
            }
        }
    }
}
