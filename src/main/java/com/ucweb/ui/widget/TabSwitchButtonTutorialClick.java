/*
 * Tutorial variant for a plain tap. The switch button and the whole overlay each get a click
 * listener, and the label shows the click tip string.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;

@SuppressLint("ViewConstructor")
public class TabSwitchButtonTutorialClick extends TabSwitchButtonTutorial {

    public TabSwitchButtonTutorialClick(Context context, MessageHandler handler) {
        super(context, handler);
    }

    @Override
    protected final void bindListeners() {
        switchButton.setOnClickListener(new TabButtonClickListener(this));
        setOnClickListener(new TutorialClickListener(this));
    }

    @Override
    public final void updateTexts() {
        // The key is passed as both arguments to ConfigStore.getString.
        String text = ConfigStore.getInstance().getString("tab_switch_tutorial_click_tips", "tab_switch_tutorial_click_tips");
        labelView.setText(text);
    }
}
