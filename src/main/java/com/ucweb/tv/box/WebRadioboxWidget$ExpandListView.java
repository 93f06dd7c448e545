/*
 * List view whose measured height never exceeds the widget's maxListHeight.
 */
package com.ucweb.tv.box;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class WebRadioboxWidget$ExpandListView extends ListView {
    final WebRadioboxWidget owner;

    public WebRadioboxWidget$ExpandListView(WebRadioboxWidget owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode constant is MeasureSpec.AT_MOST, so the parent's height spec is replaced and
        // the list sizes to its content but no taller than maxListHeight pixels.
        int limitedHeightSpec = MeasureSpec.makeMeasureSpec(WebRadioboxWidget.maxListHeight, -2147483648);
        super.onMeasure(widthMeasureSpec, limitedHeightSpec);
    }
}
