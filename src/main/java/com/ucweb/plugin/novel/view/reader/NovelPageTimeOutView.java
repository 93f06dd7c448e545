/*
 * Builds the centered column shown when page data takes too long to load, made of an image, a
 * one-line message and a retry button of fixed width. Sizes are converted once from design values
 * to pixels when the class loads. The constructor keeps the given message handler in eventSink. It
 * sets neither the image nor the button's theme, so refreshTheme must be called to supply them.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NovelPageTimeOutView extends LinearLayout {

    /**
     * Design sizes converted to pixels once and shared by every instance.
     */
    private static final int imageWidth = ScreenUtil.scaleToPixels(185.0F);
    private static final int imageHeight = ScreenUtil.scaleToPixels(135.0F);
    private static final int messageTextSize = ScreenUtil.scaleToPixels(22.0F);
    private static final int buttonWidth = ScreenUtil.scaleToPixels(160.0F);
    private static final int iconBottomMargin = ScreenUtil.scaleToPixels(28.0F);
    private static final int buttonTopMargin = ScreenUtil.scaleToPixels(24.0F);
    static final int buttonPaddingX = ScreenUtil.scaleToPixels(21F);
    static final int buttonTextSize = ScreenUtil.scaleToPixels(18F);
    static final int buttonPadding = ScreenUtil.scaleToPixels(6F);
    final MessageHandler eventSink;
    private ImageView imageView;
    private TimeoutRetryView retryButton;
    private TextView messageView;

    public NovelPageTimeOutView(Context context, MessageHandler messagehandler) {
        super(context);
        eventSink = messagehandler;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(0, 0, 0, iconBottomMargin);
        imageView = new ImageView(context);
        addView(imageView, imageParams);
        ResourceManager resourcemanager = ResourceManager.getInstance();
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
        messageView.setSingleLine(true);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setText(resourcemanager.getString("novel_page_data_loading_timeout", "novel_offline"));
        // Weight 1 lets the message take the height left between the image and the button, with
        // the text centered inside it.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, messageParams);
        retryButton = new TimeoutRetryView(this, context);
        // The button receives the same scaled value as the message text.
        retryButton.setTextSizeSp(messageTextSize);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, buttonTopMargin, 0, 0);
        addView(retryButton, buttonParams);
        // The click listener is built around this whole view, not around the button.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Recolors only the message; the button keeps the colors from its own applyTheme.
     */
    public void setTextColor(int i) {
        messageView.setTextColor(i);
    }

    public final void refreshTheme() {
        retryButton.applyTheme();
        // The image is requested at the 185 by 135 design size, scaled to pixels.
        Drawable drawable = ThemeHolder.getTheme().getDrawable(596000127, imageWidth, imageHeight);
        imageView.setImageDrawable(drawable);
    }
}
