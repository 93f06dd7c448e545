/*
 * Builds one settings-row popup from an inflated layout holding a title, a value text and a
 * container, and hands it to the base container under its item index. Title and value colours are
 * looked up in the current theme on each set call. After every measure pass the display area is
 * recomputed from the title's measured width.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.util.DensityUtil;

@SuppressLint("ViewConstructor")
public class SystemSettingsItemPopupWidget extends WidgetContainerWithTips {
    /**
     * Pixel values are converted once, when the class loads.
     */
    private static int START_PADDING = DensityUtil.dpToPx(30.0f);
    private static int TOP_BOTTOM_PADDING = DensityUtil.dpToPx(16.0f);
    private View contentView;
    private TextView titleView;
    private TextView valueView;
    private View containerView;

    public int itemIndex;


    public SystemSettingsItemPopupWidget(Context context, MessageHandler messageHandler, int index) {
        super(context, messageHandler);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(2130903125, null);
        titleView = (TextView) contentView.findViewById(R.id.title);
        valueView = (TextView) contentView.findViewById(R.id.value);
        containerView = contentView.findViewById(R.id.container);
        itemIndex = index;
        addContent(contentView, index);
    }

    public void setContainerBackgroundDrawable(Drawable d) {
        containerView.setBackgroundDrawable(d);

    }

    public void setTitle(String s, int titleColorResId) {
        titleView.setText(s);
        titleView.setTextColor(ThemeHolder.getTheme().getColor(titleColorResId));
    }

    public void setSelected(String s, int valueColorResId) {
        valueView.setTextColor(ThemeHolder.getTheme().getColor(valueColorResId));
        valueView.setText(s);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This runs after super.onMeasure so that the title's measured width is current. For
        // example, a 120 px title plus a START_PADDING of 60 px (30 dp at density 2) gives 180 px.
        // That width is passed with TOP_BOTTOM_PADDING and the LEFT_TOP corner to setDisplayType.
        int displayWidth = titleView.getMeasuredWidth() + START_PADDING;
        setDisplayType(Corner.LEFT_TOP, displayWidth, TOP_BOTTOM_PADDING);
    }
}
