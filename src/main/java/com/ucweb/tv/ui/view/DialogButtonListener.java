/*
 * Forwards a dialog button click to the owning UcDialog as message 628, on a message obtained from
 * the dialog's pendingMessage with the button index put under key 208.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.core.Message2;

final class DialogButtonListener implements DialogButtonCallback
{
    final UcDialog dialog;
    
    DialogButtonListener(final UcDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick(final int n)
    {
        final Message2 processCmd = Message2.obtain(this.dialog.pendingMessage).put(208,
                Integer.valueOf(n));
        this.dialog.handleMessage(628, processCmd, null);
        // The message is recycled as soon as handleMessage returns, so handlers must not keep a
        // reference to it.
        processCmd.recycle();
    }
}
