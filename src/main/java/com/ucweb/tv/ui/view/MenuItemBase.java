package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.core.Message2;
import com.ucweb.ui.DialogCommandTarget;

/**
 * Default content for a menu card, where every hook is a no-op.
 */
class MenuItemBase implements DialogCommandTarget {

    final HomeMenuPage owner;
    
    private MenuItemBase(HomeMenuPage owner) {
        this.owner = owner;
    }

    MenuItemBase(HomeMenuPage owner, byte marker) {
        this(owner);
    }

    @Override
    public boolean processCommand(int commandId, Message2 args1, Message2 args2) {
        return false;
    }

    public void updateText() {}

    public void applyTheme() {}

    /**
     * MenuItem.setContent adds whatever this returns, so subclasses used as content must override
     * it.
     */
    public View getContentView() {
        return null;
    }

    /**
     * The theme refresh of DialogEventListener is this class's applyTheme.
     */
    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * The text refresh of DialogEventListener is this class's updateText.
     */
    @Override
    public void refresh() {
        updateText();
    }
}
