/*
 * Turns a tile click into a message to the speed dial widget's handler, always keyed by the
 * current folder id.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class ItemClickHandler implements View.OnClickListener
{
	final SpeedDialAdapter adapter;
	
	ItemClickHandler(SpeedDialAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	 @Override
     public final void onClick(View v)
     {
         SpeedDialWidget$SpeedDialItemView item = (SpeedDialWidget$SpeedDialItemView)v;
         Message2 msg = Message2.obtain().put(65, adapter.widget.folderId);
         // The add tile sends 319. A bookmark tile adds its position and sends 327. A negative
         // position sends nothing, but the message is still recycled.
         if(item.isAddItem())
         {
             adapter.widget.handler.handleMessage(319, msg, null);
         }
         else if(item.getPosition() >= 0)
         {
             msg.put(53, item.getPosition());
             adapter.widget.handler.handleMessage(327, msg, null);
         }
         msg.recycle();
     }
}
