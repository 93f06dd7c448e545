/*
 * On each refresh, reports playback info, refreshes the control view's play state if one exists,
 * then sends mediaData's details to parentHandler: message 742 once per page URL and message 883
 * every time.
 */
package com.ucweb.mediaplayer;

import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;

final class PlaybackUpdateListener implements Refreshable {
    final UcMediaPlayer player;

    PlaybackUpdateListener(UcMediaPlayer ucMediaPlayer) {
        this.player = ucMediaPlayer;
    }

    @Override // com.ucweb.model.Refreshable
    public final void refresh() {
        this.player.reportPlaybackInfo();
        if (this.player.controlView != null) {
            this.player.controlView.refreshPlayState();
        }
        // report the duration once per media source
        if (this.player.mediaData.getBrightness() != 0 && !this.player.mediaData.getPageUrl().equalsIgnoreCase(this.player.tag)) {
            Message2 durationMessage = Message2.obtain().put(326, Integer.valueOf(this.player.mediaData.getBrightness()));
            this.player.parentHandler.handleMessage(742, durationMessage, null);
            durationMessage.recycle();
            this.player.tag = this.player.mediaData.getPageUrl();
        }
        // Keys 37, 326, 324, 39 and 60 carry the page URL, getBrightness(), position, video URL
        // and title.
        Message2 infoMessage = Message2.obtain().put(37, this.player.mediaData.getPageUrl()).put(326, Integer.valueOf(this.player.mediaData.getBrightness())).put(324, Integer.valueOf(this.player.mediaData.getPosition())).put(39, this.player.mediaData.getVideoUrl()).put(60, this.player.mediaData.getTitle());
        this.player.parentHandler.handleMessage(883, infoMessage, null);
        infoMessage.recycle();
    }
}
