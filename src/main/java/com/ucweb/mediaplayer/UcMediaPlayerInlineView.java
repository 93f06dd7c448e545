/*
 * Control strip for inline playback: a horizontal bar of fixed height with an optional cache
 * widget on the left and the play and action icons pushed right by a weighted spacer. Clicks on
 * the two icons go to their own listeners, handleMessage passes everything straight to the
 * observer, and processCommand reacts to theme, cache-state and visibility commands. The play
 * icon's image is set only through setPlayingIcon, while onThemeChanged refreshes the action icon,
 * the cache widget and the background.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.widget.CacheWidget;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class UcMediaPlayerInlineView extends LinearLayout implements DialogEventListener, CommandHandler, MessageHandler {
    private final Context context;
    private final ThemeManager skin;
    final MessageHandler observer;
    private CacheWidget cacheWidget;
    private ImageView playIcon;
    private ImageView actionIcon;
    private View spacer;
    /**
     * Medium screens shrink every size below to 65%; for example padding becomes
     * scaleToPixels(14.95) instead of scaleToPixels(23).
     */
    private static final float scale = DisplayHelper.isMediumScreen() ? 0.65f : 1f;

    private static final int padding = ScreenUtil.scaleToPixels(23 * scale);
    private static final int iconSize = ScreenUtil.scaleToPixels(60 * scale);
    private static final int iconPadding = ScreenUtil.scaleToPixels(12.5f * scale);
    private static final int height = ScreenUtil.scaleToPixels(60 * scale);

    public UcMediaPlayerInlineView(Context context, MessageHandler observer) {
        super(context);
        this.observer = observer;
        this.context = context;
        skin = ThemeHolder.getTheme();

        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding, 0, padding, 0);

        spacer = new View(this.context);

        cacheWidget = new CacheWidget(this.context, this, 2);
        cacheWidget.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        playIcon = new ImageView(this.context);
        playIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        actionIcon = new ImageView(this.context);
        actionIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        // Hidden until command 962 carries true under key 328.
        cacheWidget.setVisibility(View.GONE);

        // One params instance is shared by the three wrap-content children.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(cacheWidget, iconLayoutParams);
        // Zero width with weight 1 lets the spacer take all leftover width, pushing the icons to
        // the right edge.
        addView(spacer, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        addView(playIcon, iconLayoutParams);
        addView(actionIcon, iconLayoutParams);
        playIcon.setOnClickListener(new InlineButtonClickListener(this));
        if (actionIcon != null) {
            actionIcon.setOnClickListener(new InlineClickListener(this));
        }

        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        actionIcon.setImageDrawable(skin.getDrawable(106564765, iconSize, iconSize));
        cacheWidget.onThemeChanged();
        setBackgroundColor(skin.getColor(-1356873603));
    }

    @Override
    public boolean handleMessage(int msg, Message2 msgData, Message2 resultData) {
        return observer.handleMessage(msg, msgData, resultData);
    }

    @Override
    public boolean processCommand(int subCmd, Message2 msgData, Message2 resultData) {
        // True for each listed command even when its payload is null, in which case nothing
        // changes; unlisted commands return false.
        boolean editTextReturn = false;
        switch (subCmd) {
            case 406:
                onThemeChanged();
                editTextReturn = true;
                break;
            case 961:
                cacheWidget.processStateMessage(msgData);
                editTextReturn = true;
                break;
            case 962:
                if (msgData != null) {
                    // A missing key 328 counts as false, so the widget is hidden.
                    boolean enable = (Boolean) Message2.getOrDefault(msgData, 328, (Object) false);
                    cacheWidget.setVisibility(enable ? View.VISIBLE : View.GONE);
                }
                editTextReturn = true;
                break;
            case 1610:
                if (msgData != null) {
                    // A missing key 482 counts as false and hides the play icon.
                    boolean hasData = (Boolean) Message2.getOrDefault(msgData, 482, (Object) false);
                    playIcon.setVisibility(hasData ? VISIBLE : GONE);
                }
                editTextReturn = true;
                break;
        }
        return editTextReturn;
    }

    public final void setPlayingIcon(boolean isPlaying) {
        // Picks one of two themed drawables by isPlaying, sized to iconSize.
        playIcon.setImageDrawable(skin.getDrawable(isPlaying ? 210829407 : 242465215, iconSize, iconSize));
    }

    @Override
    public final void refresh() {}
}
