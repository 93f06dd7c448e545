/*
 * A scrollable vertical list of check boxes, each followed by a thin grey divider, that also
 * stores a CoreView reference for callers. rebuild must run before addCheckBox, onThemeChanged,
 * getChecked or setChecked, because it creates the container those methods use; it also clears any
 * earlier rows. The checked state is read and written by index, and this relies on each check box
 * sitting at an even child position in the container with its divider after it. Command 406
 * reapplies the themed background and is the only command reported as handled.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;
import com.ucweb.web.CoreView;

public class WebCheckBoxWidget extends LinearLayout implements DialogCommandTarget {

    private Context context;

    private LinearLayout container;
    private ScrollView scrollView = null;
    private CoreView webViewParent = null;

    private static final int iconSize = ScreenUtil.scaleToPixels(40.0F);

    private static final LinearLayout.LayoutParams itemLayoutParams;

    static {
        int margin = ScreenUtil.scaleToPixels(32.0F);
        // A single params instance is shared by every check box.
        itemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        itemLayoutParams.rightMargin = margin;
        itemLayoutParams.leftMargin = margin;
        // Shifting by 4 makes the vertical margins one sixteenth of the side margin.
        itemLayoutParams.topMargin = margin >> 4;
        itemLayoutParams.bottomMargin = margin >> 4;
    }

    public WebCheckBoxWidget(Context context) {
        super(context);
        this.context = context;
    }

    public final CoreView getWebViewParent() {
        return webViewParent;
    }

    public void setWebViewParent(CoreView webViewParent) {
        this.webViewParent = webViewParent;
    }

    @Override
    public final void onThemeChanged() {
        ThemeManager theme = ThemeHolder.getTheme();
        container.setBackgroundDrawable(theme.getDrawable(290468484));
    }

    @Override
    public boolean processCommand(int id, Message2 params, Message2 results) {
        boolean processed = false;
        switch (id) {
            case 406:
                onThemeChanged();
                processed = true;
                break;
        }
        return processed;
    }

    @Override
    public final void refresh() {
    }

    public final void addCheckBox(String text) {

        CheckBox checkBox = new CheckBox(context);
        // The platform button is hidden and the themed icon is drawn at the right end of the text
        // instead.
        checkBox.setButtonDrawable(android.R.color.transparent);
        Drawable drawable = ThemeHolder.getTheme().getDrawable(139996315, iconSize, iconSize);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        checkBox.setTextColor(Color.BLACK);
        checkBox.setText(text);
        checkBox.setLayoutParams(itemLayoutParams);
        container.addView(checkBox);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.scaleToPixels(2.0F)));
        textView.setBackgroundColor(Color.GRAY);
        // The divider is 2 scaled pixels tall and drawn at 20% opacity.
        FluxViewAnimator.getOrCreate(textView).setAlpha(0.2F);
        container.addView(textView);
    }

    public final void rebuild() {
        // Removing the previous scroll view also drops every earlier check box.
        removeAllViews();
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(scrollView);

        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);

        // The container now exists, so the themed background can be set on it.
        onThemeChanged();
    }

    // Children alternate between a check box and its divider.
    public final SparseBooleanArray getChecked() {
        // Example: three boxes give six children, so children 0, 2 and 4 are read as keys 0, 1 and
        // 2.
        int checkCount = container.getChildCount() / 2;
        SparseBooleanArray checks = new SparseBooleanArray();
        CheckBox checkBox;
        for (int i = 0; i < checkCount; i++) {
            checkBox = (CheckBox) container.getChildAt(i * 2);
            checks.put(i, checkBox.isChecked());
        }
        return checks;
    }

    public void setChecked(boolean[] checkState) {
        int checkCount = container.getChildCount() / 2;
        // If the length differs from the number of check boxes, all of them stay unchanged.
        if (checkCount != checkState.length) return;
        CheckBox checkBox = null;
        for (int i = 0; i < checkCount; i++) {
            checkBox = (CheckBox) container.getChildAt(i * 2);
            checkBox.setChecked(checkState[i]);
        }
    }

}
