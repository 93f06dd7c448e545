/*
 * Horizontal, clickable row of an optional icon followed by an optional label, used as a button
 * inside PlayTipsWidget. A click sends messageId to the handler through ButtonClickListener. The
 * label is a resource key resolved through ResourceManager. applyTheme and refreshText reload the
 * icon, colors, background and text from the current theme and strings.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class PlayTipsWidget$TipsButton extends LinearLayout {
    /**
     * Width and height use the same expression, so the icon is drawn square.
     */
    private static final int iconWidth  = (int)ScreenUtil.clampWidth(0.025f, 0, 25);
    private static final int iconHeight  = (int)ScreenUtil.clampWidth(0.025f, 0, 25);

    private static final int iconLeftMargin    = ScreenUtil.scaleToPixels(25);
    private static final int labelLeftMargin   = ScreenUtil.scaleToPixels(16);
    private static final int labelRightMargin  = ScreenUtil.scaleToPixels(25);
    private static final int labelTextSize     = (int)ScreenUtil.clampWidth(0.03f, 0, 30);

    private Context context = null;

    private TextView labelView = null;
    private String labelText = null;

    private ImageView iconView = null;
    private int iconResId = -1;

    /**
     * Package-private so that ButtonClickListener can read them on a click.
     */
    MessageHandler handler = null;
    int messageId;

    public PlayTipsWidget$TipsButton(Context context, MessageHandler handler, String text,
                                  int drawable, int control) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.messageId = control;

        if (text != null) {
            labelView = new TextView(this.context);
            this.labelText = text;
            labelView.setText(ResourceManager.getInstance().getString(labelText, this.labelText));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        }

        // -1 means no icon; the image itself is set only later, by applyTheme.
        if (drawable != -1) {
            iconView = new ImageView(this.context);
            this.iconResId = drawable;
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The icon is added before the label, so it sits on the left; the label has margins on
        // both sides.
        if (this.iconView != null) {
            LinearLayout.LayoutParams iconLayout = new LinearLayout
                    .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconLayout.leftMargin = iconLeftMargin;
            addView(this.iconView, iconLayout);
        }
        if (this.labelView != null) {
            LinearLayout.LayoutParams labelLayout = new LinearLayout
                    .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelLayout.leftMargin = labelLeftMargin;
            labelLayout.rightMargin = labelRightMargin;
            addView(this.labelView, labelLayout);
        }

        this.setOnClickListener(new ButtonClickListener(this));

        // applyTheme is what first puts the image into iconView; refreshText sets the same label
        // text again.
        applyTheme();
        refreshText();
    }

    public PlayTipsWidget$TipsButton(Context context, MessageHandler handler,
                                  String text, int control) {
        this(context, handler, text, -1,control);
    }

    public final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();

        // Both checks are needed, because the text-only constructor passes -1 and leaves iconView
        // null.
        if (this.iconView != null && -1 != this.iconResId) {
            this.iconView.setImageDrawable(theme.getDrawable(this.iconResId,
                    iconWidth, iconHeight));
        }
        if (this.labelView != null) {
            this.labelView.setTextColor(theme.getColor(-364844813));
        }
        // The background is set even when the button has neither an icon nor a label.
        this.setBackgroundDrawable(theme.getDrawable(20440868));
    }

    public final void refreshText() {
        // Does nothing for a button made with null text.
        if (labelView != null && labelText != null) {
            labelView.setText(ResourceManager.getInstance().getString(labelText, this.labelText));
        }
    }
}
