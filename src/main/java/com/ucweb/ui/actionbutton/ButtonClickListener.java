package com.ucweb.ui.actionbutton;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final ActionButton owner;

    ButtonClickListener(ActionButton self) {
        owner = self;
    }

    @Override
    public final void onClick(View v) {
        // The strategy reports first and the tip change is reported after. Without a strategy,
        // only the tip change is reported.
        if (owner.strategy != null) {
            owner.strategy.reportAction();
        }
        owner.notifyTipChanged();
    }
}
