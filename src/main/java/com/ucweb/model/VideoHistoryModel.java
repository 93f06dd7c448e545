package com.ucweb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ucweb.core.GlobalContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each played video stopped: its url, the position and the duration in milliseconds, so
 * playback can resume there. A video played to the end is kept with its position at the
 * duration. Changes stay in memory until save writes them to the "video_history" preferences.
 */
public final class VideoHistoryModel {
    private static VideoHistoryModel instance;
    private final Map<String, int[]> records = new HashMap<String, int[]>();
    private boolean loaded = false;

    public static VideoHistoryModel getInstance() {
        if (instance == null) {
            instance = new VideoHistoryModel();
        }
        return instance;
    }

    public final void recordPlay(String url, int position, int duration) {
        updateProgress(url, position, duration);
    }

    public final void updateProgress(String url, int position, int duration) {
        if (url == null) {
            return;
        }
        load();
        records.put(url, new int[] {position, duration});
    }

    public final void markFinished(String url) {
        if (url == null) {
            return;
        }
        load();
        int[] record = records.get(url);
        if (record != null) {
            record[0] = record[1];
        }
    }

    public final void save() {
        SharedPreferences prefs = preferences();
        if (prefs == null) {
            return;
        }
        load();
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, int[]> e : records.entrySet()) {
            editor.putString(e.getKey(), e.getValue()[0] + "/" + e.getValue()[1]);
        }
        editor.apply();
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        SharedPreferences prefs = preferences();
        if (prefs == null) {
            return;
        }
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(e.getValue()).split("/");
            if (parts.length == 2 && !records.containsKey(e.getKey())) {
                try {
                    records.put(e.getKey(), new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1])});
                } catch (NumberFormatException ex) {
                    // a damaged entry is skipped
                }
            }
        }
    }

    private static SharedPreferences preferences() {
        Context context = GlobalContext.getAppContext();
        return context == null ? null : context.getSharedPreferences("video_history", Context.MODE_PRIVATE);
    }
}
