/*
 * Horizontal row of HotWordItem chips that share one click listener. setItems appends one chip per
 * word and gives every chip except the last a right margin equal to spacing. setInterval changes
 * that spacing and applies it again to all existing chips. refreshItemColors re-themes each chip,
 * and clearItems removes them all.
 */
package com.ucweb.ui.searchbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

import java.util.List;

public class HotWordTabList extends LinearLayout {
    Context context = null;
    MessageHandler handler = null;
    private View.OnClickListener itemClickListener = new HotWordTabClickListener(this);
    private int spacing = ScreenUtil.scaleToPixels(40.0f);
    final int textSize = ScreenUtil.scaleToPixels(20.0f);

    public HotWordTabList(Context context2, MessageHandler handler2) {
        super(context2);
        this.context = context2;
        this.handler = handler2;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At construction there are no children yet, so this loop has nothing to theme.
        refreshItemColors();
    }

    public final void setItems(List<String> items) {
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i);
                int count = getChildCount();
                // Before each chip is added, the current last chip gets the right margin, so the
                // newest chip is left without one; for example, three words give margins to the
                // first two chips only.
                if (count != 0) {
                    ((LayoutParams) ((HotWordTabList$HotWordItem) getChildAt(count - 1)).getLayoutParams()).setMargins(0, 0, this.spacing, 0);
                }
                HotWordTabList$HotWordItem tv = new HotWordTabList$HotWordItem(this, getContext(), item);
                tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                tv.setOnClickListener(this.itemClickListener);
                addView(tv);
            }
        }
    }

    public void setInterval(int widthMeasureSpec) {
        int count = getChildCount();
        this.spacing = widthMeasureSpec;
        if (count != 0) {
            // Example: four children get the spacing at indices 0 to 2 and the last child is reset
            // to zero; with no children, both the loop and the reset are skipped.
            for (int i = 0; i < count - 1; i++) {
                ((LayoutParams) ((HotWordTabList$HotWordItem) getChildAt(i)).getLayoutParams()).setMargins(0, 0, this.spacing, 0);
            }
            ((LayoutParams) ((HotWordTabList$HotWordItem) getChildAt(count - 1)).getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    public final void clearItems() {
        removeAllViews();
    }

    public final void refreshItemColors() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ((HotWordTabList$HotWordItem) getChildAt(i)).applyTheme();
        }
    }
}
