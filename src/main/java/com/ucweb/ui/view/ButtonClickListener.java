/*
 * Reports a click on one of a dialog view's buttons to that view's bottom-button callback, passing
 * the clicked view's index in the view's button list.
 */
package com.ucweb.ui.view;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener
{
	final UcDialogView dialogView;

	ButtonClickListener(UcDialogView dialogView)
	{
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(View v)
	{
		if (dialogView.bottomButtonListener != null && dialogView.buttons != null)
		{
			dialogView.bottomButtonListener.onButtonClick(dialogView.buttons.indexOf(v));
		}
	}
}
