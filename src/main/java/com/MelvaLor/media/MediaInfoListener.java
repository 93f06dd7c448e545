/*
 * Receives the video type and HTTP status strings that HeaderedMediaPlayer.setSource reports after
 * setting its data source.
 */
package com.MelvaLor.media;

public interface MediaInfoListener {
    public void onVideoType(String vt);
    public void onHttpStatus(String httpStatus);
}
