package com.ucweb.ui.actionbutton;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ActionButton owner;

    ButtonClickListener(ActionButton self) {
        owner = self;
    }

    @Override
    public final void onClick(View v) {
        // The strategy reports first and onClicked() runs after. Without a strategy, only
        // onClicked() runs.
        if (owner.strategy != null) {
            owner.strategy.reportAction();
        }
        owner.onClicked();
    }
}
