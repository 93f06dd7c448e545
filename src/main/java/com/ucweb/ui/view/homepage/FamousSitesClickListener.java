/*
 * On a tap in the site grid, sends command 1131 to the owner's handler with the tapped site's name
 * under key 37. The message is recycled as soon as the call returns, so it is only valid during
 * that call.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;

final class FamousSitesClickListener implements AdapterView.OnItemClickListener {
    final FamousSitesView owner;

    FamousSitesClickListener(final FamousSitesView famous_sites_view) {
        owner = famous_sites_view;
    }

	public final void onItemClick(final AdapterView<?> parent, final View ctrl, final int position, final long id) {
		Message2 message = Message2.obtain().put(37, owner.items.get(position).getName());
        owner.messageHandler.handleMessage(1131, message, null);
		message.recycle();
	}
}
