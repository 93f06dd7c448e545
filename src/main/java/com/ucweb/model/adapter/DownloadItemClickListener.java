package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;

/**
 * Handles clicks on a download item.
 */
final class DownloadItemClickListener implements View.OnClickListener {
	
	final DownloadItemView item;

	DownloadItemClickListener(final DownloadItemView view)
	{
		this.item = view;
	}
	
	/**
	 * Active states send 526 when key 21 is 0 and 522 otherwise. Paused sends 523, and complete
	 * sends 515 with the task under key 185. Failed and unknown states send 524. Every message
	 * carries the task id under key 272.
	 */
	@Override
	public final void onClick(final View arg0)
	{
	    /* Update the task */
	    Message2.obtain().put(185, item.task);
        final Message2 message = Message2.obtain();
        message.put(272,
                Integer.valueOf(item.task.getTaskId()));
        switch (item.task.getInt(14, 1004))
        {
        case 1000:
        case 1001:
        case 1005:
            if (item.task.getInt(21, -1) == 0)
            {
                item.messageHost.messageHandler.handleMessage(
                        526, message, null);
            }
            else
            {
                item.messageHost.messageHandler.handleMessage(
                        522, message, null);
            }
            break;
        case 1002:
            item.messageHost
                    .messageHandler.handleMessage(
                            523, message, null);
            break;
        case 1003:
            message.put(185,
                    item.task);
            item.messageHost.messageHandler.handleMessage(
                    515, message, null);
            break;
        default:
            item.messageHost.messageHandler.handleMessage(
                    524, message, null);
            break;
        }
        // Recycled right after dispatch, so handlers must copy anything they need to keep.
        message.recycle();
	}
}
