/*
 * Forwards a tile's own click to its item listener, but only in edit mode and only when a listener
 * is set; tiles of itemType 2 are never forwarded.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	final SpeedDialWidget$SpeedDialItemView item;
	
	ItemClickListener(SpeedDialWidget$SpeedDialItemView item)
	{
		this.item = item;
	};
	
	 @Override
     public final void onClick(View v)
     {
         if(item.itemType == 2)
             return;
         if(item.editMode)
             if(item.listener != null)
                 item.listener.onItemTapped(item);
     }
}
