/*
 * A horizontal title bar that shows a title text and a URL text from an inflated layout, sized
 * through ScreenScale and backed by a theme drawable. The constructor registers a TitleBarUpdater,
 * built with this bar, as a TabManager listener. Commands 486 and 487 hide and show the bar
 * through FluxViewAnimator and record the state in hidden. Messages are never handled.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class TitleBar extends LinearLayout implements CommandHandler, MessageHandler {
    private final Context context;
    TextView titleView = null;
    TextView urlView = null;
    /**
     * Set only by processCommand: true after command 486, false after 487.
     */
    boolean hidden = false;
    private final Refreshable eventListener = new TitleBarUpdater(this);

    /**
     * Unlike processCommand, hide and show change visibility without touching hidden.
     */
    void hide() {
        FluxViewAnimator.setVisibility(this, View.GONE);
    }

    void show() {
        FluxViewAnimator.setVisibility(this, View.VISIBLE);
    }

    public TitleBar(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.tv_titlebar, this, true);
        // The bar fills the parent's width and wraps its height.
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setPadding(10, 0, 10, 0);
        // Unit 0 in setTextSize below is pixels, so the scaled values are used as they are. The
        // title and the URL share one text size and one maximum width.
        int titleTextSize = ScreenScale.scaleForScreen(30, 0);
        int urlLeftMargin = ScreenScale.scaleForScreen(28, 1);
        int titleMaxWidth = ScreenScale.scaleForScreen(800, 0);
        this.titleView = (TextView) findViewById(R.id.tv_titlebar_title);
        this.titleView.setTextSize(0, titleTextSize);
        this.titleView.setMaxWidth(titleMaxWidth);
        this.urlView = (TextView) findViewById(R.id.tv_titlebar_url);
        this.urlView.setTextSize(0, titleTextSize);
        this.urlView.setMaxWidth(titleMaxWidth);
        ((LayoutParams) this.urlView.getLayoutParams()).leftMargin = urlLeftMargin;
        TabManager.getInstance().addListener(this.eventListener);
        setBackgroundDrawable(ThemeManager.getTheme().getDrawable(563067914, -1, -1));
    }

    /**
     * Always returns false, so every message is left to other handlers.
     */
    @Override
    public boolean handleMessage(int i, Message2 args, Message2 reply) {
        return false;
    }

    @Override
    public boolean processCommand(int id, Message2 args, Message2 reply) {
        switch (id) {
            case 486:
                hidden = true;
                FluxViewAnimator.setVisibility(this, View.GONE);
                break;
            case 487:
                hidden = false;
                FluxViewAnimator.setVisibility(this, View.VISIBLE);
                break;
        }
        // Returns false even after acting on 486 or 487, so the caller sees these commands as not
        // handled.
        return false;
    }
}
