/*
 * Passes model refreshes to the owner's current strategy, read when the call arrives, and does
 * nothing while the owner has none.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.model.Refreshable;

final class ModelChangeListener implements Refreshable {
    final ActionButton owner;
    
    ModelChangeListener(ActionButton self) {
        owner = self;
    }
    
    @Override
    public final void refresh() {
        if (owner.strategy != null) {
            owner.strategy.refresh();
        }
    }
}
