/*
 * Installed by SpeedDialAdapter on every tile. A tap in edit mode sends message 331 with the
 * folder id and the tile's position; any other tap is ignored.
 */
package com.ucweb.ui.widget;

import com.ucweb.core.Message2;

final class ItemEditListener implements SpeedDialItemListener
{
	final SpeedDialAdapter adapter;
	
	ItemEditListener(SpeedDialAdapter adapter)
	{
		this.adapter = adapter;
	};
	
	 @Override
     public final void onItemTapped(SpeedDialWidget$SpeedDialItemView view)
     {
         if(view.isEditMode())
         {
             Message2 msg = Message2.obtain().put(65, adapter.widget.folderId)
                 .put(53, view.getPosition());
             adapter.widget.handler.handleMessage(331, msg, null);
             msg.recycle();
         }
     }
}
