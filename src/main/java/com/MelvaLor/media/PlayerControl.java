/*
 * Declares the operations a video player view offers: source and option setup, listener
 * registration, playback commands and state queries. It also exposes the view, the context and the
 * player type in use.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.Map;

public interface PlayerControl {
    void release();

    void seekTo(int i);

    void setVideoUri(Uri uri, Map<String, String> map);

    void setBufferUpdateListener(BufferUpdateListener bufferUpdateListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnSourceReadyListener(OnSourceReadyListener onSourceReadyListener);

    void setOnVideoOccupiedListener(OnVideoOccupiedListener onVideoOccupiedListener);

    void setLooping(boolean z);

    boolean setOption(String str, String str2);

    void pause();

    void setAudioTrack(int i);

    void setMuted(boolean z);

    void prepareAsync();

    void setScreenOn(boolean z);

    void setPlaybackRate(int i);

    int getCurrentPosition();

    int getDuration();

    boolean isPlaying();

    View getVideoView();

    void stopPlayback();

    VideoError getTrackInfo(int i, int i2);

    Context getContext2();

    PlayerType getAssistant();
}
