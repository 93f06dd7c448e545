/*
 * Holds the shared state of one playback session (volume, brightness, position, secondary
 * progress, speed, title, URLs and the playing flag) and tells the registered Refreshable
 * listeners when it changes. initialize must run before any volume call, because it fetches the
 * AudioManager and reads the volume range. Listeners are refreshed synchronously, in the order
 * they were added, on the thread of whoever calls the setter. setVideoUrl is the only setter that
 * never notifies.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.media.AudioManager;

import com.ucweb.model.Refreshable;

import java.util.ArrayList;

public final class PlaybackInfo {
    private AudioManager audioManager;
    private int brightness;
    private int currentVolume;
    private int maxVolume;
    private int position;
    private String title = "";
    private String pageUrl = "";
    private String videoUrl = "";
    private boolean playing = false;
    private int secondaryProgress;
    private float speed;
    /**
     * A listener added twice is refreshed twice per change, and removeListener drops only its
     * first occurrence.
     */
    private final ArrayList<Refreshable> listeners = new ArrayList<>();

    public final void initialize(Context context) {
        // Stream 3 is the music stream. Its current and maximum volume are read only here, so
        // volume changes made elsewhere are not reflected in currentVolume.
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.currentVolume = this.audioManager.getStreamVolume(3);
        this.maxVolume = this.audioManager.getStreamMaxVolume(3);
        this.secondaryProgress = 0;
        this.position = 0;
        this.brightness = 0;
    }

    public final void setVolume(int volume) {
        // Out-of-range values are ignored without notice: with a maximum of 15, both 16 and -1
        // leave the volume unchanged and notify no one.
        if (volume >= 0 && volume <= this.maxVolume) {
            this.currentVolume = volume;
            // Flags of 0 ask the system to show no volume UI when it changes the stream.
            this.audioManager.setStreamVolume(3, this.currentVolume, 0);
            notifyListeners();
        }
    }

    public final int getVolume() {
        return this.currentVolume;
    }

    public final int getMaxVolume() {
        return this.maxVolume;
    }

    public final void setBrightness(int pos) {
        // Brightness and position notify only on a real change, whereas setSecondaryProgress
        // notifies even when the value is the same.
        if (pos != this.brightness) {
            this.brightness = pos;
            notifyListeners();
        }
    }

    public final int getBrightness() {
        return this.brightness;
    }

    public final void setSecondaryProgress(int progress) {
        this.secondaryProgress = progress;
        notifyListeners();
    }

    public final int getSecondaryProgress() {
        return this.secondaryProgress;
    }

    public final void setPosition(int pos) {
        if (this.position != pos) {
            this.position = pos;
            notifyListeners();
        }
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setTitle(String title) {
        this.title = title;
        notifyListeners();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        notifyListeners();
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
        notifyListeners();
    }

    public final void addListener(Refreshable listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(Refreshable listener) {
        this.listeners.remove(listener);
    }

    public final void setSpeed(float speed) {
        this.speed = speed;
        notifyListeners();
    }

    public final float getSpeed() {
        return this.speed;
    }

    private void notifyListeners() {
        // The size is read once, so a listener added during a refresh is not called in the same
        // pass.
        int count = this.listeners.size();
        for (int i = 0; i < count; i++) {
            this.listeners.get(i).refresh();
        }
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }
}
