/*
 * Any click sends message 371 with no payload to the owner's parentHandler; the clicked view is
 * ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class WebTabSetClickListener implements View.OnClickListener
{
    final WebTabSetWidget owner;

    WebTabSetClickListener(WebTabSetWidget owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.parentHandler.handleMessage(371, null, null);
    }

}
// end WebTabSetClickListener
