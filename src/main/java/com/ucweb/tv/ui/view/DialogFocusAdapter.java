/*
 * Focus hook for a UcDialogView whose gained and lost callbacks both do nothing; it only holds the
 * dialog view it was created with.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class DialogFocusAdapter extends FocusChangeAdapter
{
    final UcDialogView dialogView;
    
    DialogFocusAdapter(final UcDialogView dialogView)
    {
        super();
        this.dialogView = dialogView;
    }

    @Override
    public final void onFocusGained(final View view)
    {
    }

    @Override
    public final void onFocusLost(final View view)
    {
    }
}
