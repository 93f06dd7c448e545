/*
 * Shows one message, centred, inside a scroll view: a TextView sits in a FrameLayout that is the
 * scroll view's only child. When the text is shorter than the viewport, onMeasure measures the
 * frame again at the viewport height, so Gravity.CENTER puts the text in the middle; longer text
 * scrolls as usual. The text colour comes from the current theme and is read again when command
 * 406 arrives.
 */
package com.ucweb.ui.view.dialog;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.DensityUtil;

public class DialogScrollSimpleConfirmContentView extends ScrollView implements CommandHandler
{
    private final FrameLayout contentFrame;
    private final TextView messageView;

    public DialogScrollSimpleConfirmContentView(Context context) {
        super(context);
        this.contentFrame = new FrameLayout(context);
        this.addView(contentFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        messageView = new TextView(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is given in pixels, already converted
        // by DensityUtil.
        messageView.setTextSize(0, DensityUtil.dpToPx(18.0f));
        int padding = DensityUtil.dpToPxInt(12.0f);
        // The text wraps its content and is centred. The frame is then
        // stretched in onMeasure so that vertical centring is measured against the whole viewport.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        contentFrame.addView(messageView, layoutParams);

        // Sets the first colour; later theme changes arrive through processCommand.
        applyTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        if (childCount > 0) {
            View childAt = this.getChildAt(0);
            int measuredHeight = this.getMeasuredHeight();
            // Stretch a short content frame to fill the whole viewport so the text stays centered
            if (childAt.getMeasuredHeight() < measuredHeight) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                // For example, a 600 px viewport with a 40 px frame measures the frame again at
                // exactly 600 px; the width spec is rebuilt from the parent's width spec and the
                // frame's own width parameter, with no padding.
                childAt.measure(getChildMeasureSpec(widthMeasureSpec, 0, layoutParams.width), View.MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            }
        }
    }

    public void setText(String str) {
        messageView.setText(str);
    }

    private void applyTheme() {
        Theme resources = ThemeHolder.getTheme();
        messageView.setTextColor(resources.getColor(1484770003));
    }

    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2) {
        boolean handled = false;
        switch (commandId) {
            case 406:
                applyTheme();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }
}
