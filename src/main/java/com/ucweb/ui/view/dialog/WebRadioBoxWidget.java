/*
 * A scrollable vertical RadioGroup of options, each followed by a thin grey divider; it is built
 * in the constructor and rebuilt by reset2. Each radio button gets the next id from a counter that
 * starts at 0, so an id equals the button's index among the buttons; getCheckedId and setCheck
 * work in those ids. reset2 zeroes the counter and replaces the scroll view, so ids start again
 * from 0. Command 406 reapplies the themed background and is the only command reported as handled.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;
import com.ucweb.web.CoreView;

public class WebRadioBoxWidget extends LinearLayout implements DialogCommandTarget {

    private Context context;
    private ScrollView scrollView = null;
    private RadioGroup radioGroup = null;
    private CoreView webViewParent = null;

    /**
     * Next id to hand out; it equals the number of buttons added since construction or the last
     * reset2.
     */
    private int nextId = 0;

    private static final int iconSize = ScreenUtil.scaleToPixels(40.0F);

    private static final RadioGroup.LayoutParams itemLayoutParams;

    static {
        int margin = ScreenUtil.scaleToPixels(32.0F);
        itemLayoutParams = new RadioGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        itemLayoutParams.rightMargin = margin;
        itemLayoutParams.leftMargin = margin;
        itemLayoutParams.topMargin = margin >> 4;
        // Shifting by 4 makes the vertical margins one sixteenth of the side margin.
        itemLayoutParams.bottomMargin = margin >> 4;
    }

    public WebRadioBoxWidget(Context context) {
        super(context);
        this.context = context;
        buildViews();
    }

    public final CoreView getWebViewParent() {
        return webViewParent;
    }

    public void setWebViewParent(CoreView webViewParent) {
        this.webViewParent = webViewParent;
    }

    private void buildViews() {
        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(scrollView);

        radioGroup = new RadioGroup(context);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(radioGroup);

        // Runs last because it sets the background on the group created just above.
        onThemeChanged();
    }

    @Override
    public final void onThemeChanged() {
        ThemeManager theme = ThemeHolder.getTheme();
        radioGroup.setBackgroundDrawable(theme.getDrawable(290468484));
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

    public final void addRadioButton(String text) {

        RadioButton radioButton = new RadioButton(context);
        // The platform button is hidden and the themed icon is drawn at the right end of the text
        // instead.
        radioButton.setButtonDrawable(android.R.color.transparent);
        Drawable drawable = ThemeHolder.getTheme().getDrawable(79911728, iconSize, iconSize);
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        radioButton.setText(text);
        radioButton.setTextColor(Color.BLACK);
        radioButton.setLayoutParams(itemLayoutParams);
        // Example: the third button added gets id 2.
        radioButton.setId(nextId++);
        radioGroup.addView(radioButton);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ScreenUtil.scaleToPixels(2.0F)));
        textView.setBackgroundColor(Color.GRAY);
        FluxViewAnimator.getOrCreate(textView).setAlpha(0.2F);
        // Dividers are children of the group too, but only radio buttons take part in its single
        // selection.
        radioGroup.addView(textView);
    }

    public final void reset2() {
        nextId = 0;
        // Removing the old scroll view drops the old group and its buttons; buildViews then adds
        // fresh ones.
        removeAllViews();
        buildViews();
    }

    public final int getCheckedId() {
        // RadioGroup returns -1 when no button is checked.
        return radioGroup.getCheckedRadioButtonId();
    }

    public void setCheck(Integer checked) {
        // The Integer is unboxed, so null throws NullPointerException; RadioGroup treats -1 as
        // clearing the selection.
        radioGroup.check(checked);
    }

}
