/*
 * Base callback for tips actions. Both hooks do nothing and return false unless overridden, so
 * subclasses override only what they handle.
 */
package com.ucweb.ui.view;

import com.ucweb.core.Message2;

public abstract class UcTipsCallback {
    public boolean onTipsAction(int action, Message2 param1, Message2 param2) {
        return false;
    }

    public boolean onTipsViewAction(UcTipsView view, int action, Message2 param1, Message2 param2) {
        return false;
    }
}
