/*
 * Tells the playback service about a video change by sending command 3 with an intent. The intent
 * carries the new item as "video_item" and the old one as "previous_video_item".
 */
package com.ucweb.tv.mediaplayer;

import android.content.Intent;
import android.os.RemoteException;

import com.ucweb.tv.model.Stream;

final class SendVideoChangeTask implements Runnable {
    final PlaybackController owner;
    private Stream currentItem;
    private Stream previousItem;

    /**
     * The second argument is stored as the previous item and the third as the current one.
     */
    public SendVideoChangeTask(PlaybackController controller, Stream item, Stream next) {
        owner = controller;
        previousItem = item;
        currentItem = next;
    }

    @Override
    public final void run() {
        // With no connected service, the change is dropped.
        if (owner.playbackService != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("video_item", currentItem);
                intent.putExtra("previous_video_item", previousItem);
                owner.playbackService.sendCommand(3, intent);
            } catch (RemoteException e) {
                e.getMessage();
            }
        }
    }
}
