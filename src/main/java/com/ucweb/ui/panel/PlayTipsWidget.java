/*
 * Centered vertical layout of an icon, a fixed-width frame holding a centered title, and a row of
 * PlayTipsWidget$TipsButton children. Callers set the title key, the icon and the buttons after
 * construction. The stored key and icon id let applyTheme and refreshText rebuild colors,
 * drawables and strings later, and both walk the button row to update every button. Buttons
 * receive this widget's handler, so their clicks go to it.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;

public class PlayTipsWidget extends LinearLayout {
    private static final int iconWidth   = ScreenUtil.scaleToPixels(197);
    private static final int iconHeight  = ScreenUtil.scaleToPixels(129);
    /**
     * Sizes and margins come from ScreenUtil once at class load and are shared by every instance.
     */
    private static final int contentWidth      = (int)ScreenUtil.clampWidth(0.8f, 0, 1000);
    private static final int titleTextSize      = (int)ScreenUtil.clampWidth(0.037f, 0, 37);
    private static final int contentTopMargin      = (int)ScreenUtil.clampHeight(0.05f, 0, 62);
    private static final int buttonRowTopMargin      = (int)ScreenUtil.clampHeight(0.05f, 0, 77);

    private Context context = null;
    private int iconResId = -1;
    private String title = null;

    private ImageView iconView = null;
    private FrameLayout contentFrame = null;
    private TextView titleView = null;
    private LinearLayout buttonRow = null;

    /**
     * Handed to every button made here; the widget itself never calls it.
     */
    private MessageHandler handler = null;

    PlayTipsWidget(Context context, MessageHandler handler) {
        super(context);
        this.context = context;
        this.handler = handler;

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(this.context);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(iconLayout);

        contentFrame = new FrameLayout(this.context);
        // The content frame has the fixed width contentWidth, which bounds the width of the title
        // inside it.
        LinearLayout.LayoutParams frameLayout = new LinearLayout.LayoutParams(
                contentWidth, LayoutParams.WRAP_CONTENT);
        frameLayout.topMargin = contentTopMargin;
        contentFrame.setLayoutParams(frameLayout);


        titleView = new TextView(this.context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        FrameLayout.LayoutParams textLayout = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        titleView.setLayoutParams(textLayout);
        titleView.setGravity(Gravity.CENTER);


        buttonRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.topMargin = buttonRowTopMargin;
        buttonRow.setLayoutParams(layout);

        contentFrame.addView(titleView);

        // The order of adding sets the vertical order: icon, then title frame, then buttons.
        this.addView(iconView);
        this.addView(contentFrame);
        this.addView(buttonRow);

        // At this point there is no icon id, title or button yet, so applyTheme only sets the
        // title color and refreshText does nothing.
        applyTheme();
        refreshText();
    }

    public void setTitle(String title) {
        this.title = title;
        // The key is stored so that refreshText can resolve it again when the strings change.
        titleView.setText(ResourceManager.getInstance().getString(this.title, this.title));
    }

    public void setIconDrawable(int resid) {
        // Keeps the id so that applyTheme can fetch the drawable again, at the same size, after a
        // theme change.
        this.iconResId = resid;
        iconView.setImageDrawable(ThemeHolder.getTheme().getDrawable(this.iconResId, iconWidth, iconHeight));
    }

    /**
     * The icon id is passed through; -1 gives a button without an icon.
     */
    public final void addButton(String text, int drawable, int control) {
        PlayTipsWidget$TipsButton button = new PlayTipsWidget$TipsButton(context, handler, text,
                drawable, control);
        addButtonView(button);
    }

    private void addButtonView(PlayTipsWidget$TipsButton button) {
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only buttons after the first get a left margin, so space appears between buttons but not
        // before the first. With two buttons, only the second gets the scaled 63 margin.
        if (buttonRow.getChildCount() > 0) {
            layout.leftMargin = ScreenUtil.scaleToPixels(63);
        }
        buttonRow.addView(button, layout);
    }

    public final void addTextButton(String text, int control) {
        // Uses the text-only constructor, so the button has no icon.
        PlayTipsWidget$TipsButton button = new PlayTipsWidget$TipsButton(context, handler, text, control);
        addButtonView(button);
    }

    public final void applyTheme() {
        ThemeManager theme = ThemeHolder.getTheme();

        if (-1 != iconResId) {
            iconView.setImageDrawable(theme.getDrawable(iconResId, iconWidth, iconHeight));
        }
        titleView.setTextColor(theme.getColor(-364844813));

        // Only PlayTipsWidget$TipsButton children are themed here.
        for (int i = 0; i < buttonRow.getChildCount(); i++) {
            View child = buttonRow.getChildAt(i);
            if (child instanceof PlayTipsWidget$TipsButton) {
                PlayTipsWidget$TipsButton button = (PlayTipsWidget$TipsButton) child;
                button.applyTheme();
            }
        }
    }

    public final void refreshText() {
        // A widget with no title yet keeps its title view empty.
        if (this.title != null) {
            titleView.setText(ResourceManager.getInstance().getString(this.title, this.title));
        }
        for (int i = 0; i < buttonRow.getChildCount(); i++) {
            View child = buttonRow.getChildAt(i);
            if (child instanceof PlayTipsWidget$TipsButton) {
                PlayTipsWidget$TipsButton button = (PlayTipsWidget$TipsButton) child;
                button.refreshText();
            }
        }
    }
}
