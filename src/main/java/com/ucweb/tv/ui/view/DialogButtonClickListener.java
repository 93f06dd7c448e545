/*
 * Click handler for the bottom buttons of a UcDialogView. It turns the clicked view into its index
 * in the view's buttons list and passes that index to bottomButtonListener.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener
{
    final UcDialogView dialogView;

    DialogButtonClickListener(final UcDialogView dialogView)
    {
        super();
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(final View view)
    {
        // Does nothing until both a callback and a button list are set; a view missing from the
        // list reaches the callback as index -1 from indexOf.
        if (this.dialogView.bottomButtonListener != null && this.dialogView.buttons != null)
        {
            this.dialogView.bottomButtonListener.onButtonClick(this.dialogView.buttons
                    .indexOf(view));
        }
    }
}
