/*
 * Base for the per-id behaviour: applyOption picks the owner's option, and refresh sets its
 * enabled state.
 */
package com.ucweb.ui.actionbutton;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.PageActionRegistry;

public abstract class ButtonStrategy {
    ActionButton owner;
    
    /**
     * Sends key 410 with value 2, addressed by the page id looked up from the owner's title. The
     * message is recycled once handleMessage returns.
     */
    public void reportAction() {
        final MessageHandler handler = owner.getMessageHandler();
        if (handler != null) {
            final Message2 msg = Message2.obtain().put(410, Integer.valueOf(2));
            handler.handleMessage(PageActionRegistry.getInstance().getPageId(owner.getTitle()), msg, null);
            msg.recycle();
        }
    }
    
    public abstract void refresh();
    public abstract void applyOption();
}
