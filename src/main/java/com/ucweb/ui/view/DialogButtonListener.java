/*
 * Turns a button press into message 628 on the owning dialog. That message is a copy of the
 * pending message with the button index put under key 208, and the copy is recycled once handling
 * returns.
 */
package com.ucweb.ui.view;

import com.ucweb.core.Message2;

final class DialogButtonListener implements ButtonClickCallback
{
	final UcAlertDialog dialog;

	DialogButtonListener(UcAlertDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onButtonClick(int index)
	{
		Message2 msgClone = Message2.copy(dialog.pendingMessage).put(208, Integer.valueOf(index));
		dialog.handleMessage(628, msgClone, null);
		msgClone.recycle();
	}
}
