/*
 * Tutorial variant for a long press. The switch button gets a long-click listener, taps anywhere
 * on the overlay go to a plain click listener, and the label shows the long-click tip string.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;

@SuppressLint("ViewConstructor")
public class TabSwitchButtonTutorialLongClick extends TabSwitchButtonTutorial {

    public TabSwitchButtonTutorialLongClick(Context context,
            MessageHandler handler) {
        super(context, handler);
    }

    @Override
    protected final void bindListeners() {
        switchButton.setOnLongClickListener(new TabButtonLongClickListener(this));
        setOnClickListener(new TutorialLongClickListener(this));
    }

    @Override
    public final void updateTexts() {
        // As in the click variant, the key is passed as both arguments to getString.
        String text = ConfigStore.getInstance().getString("tab_switch_tutorial_long_click_tips",
                "tab_switch_tutorial_long_click_tips");
        labelView.setText(text);
    }
}
