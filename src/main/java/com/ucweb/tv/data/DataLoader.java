package com.ucweb.tv.data;

import com.ucweb.model.TabDataManager;
import com.ucweb.tv.source.VideoRecordStore;

/**
 * Loads the tables behind the home page widgets when the startup reaches its widget-data stage:
 * settings options (15), watched videos (33), web and video collections (63, 64), most-visited
 * sites (65), shop sites (66) and recommendations (67). The watched videos are then read into
 * VideoRecordStore for the recent-watched bar.
 */
public final class DataLoader {

    private static final int[] TABLES = {15, 33, 63, 64, 65, 66, 67};

    private static DataLoader instance = null;

    public static DataLoader getInstance() {
        if (instance == null) {
            instance = new DataLoader();
        }
        return instance;
    }

    private DataLoader() {
    }

    public final void load() {
        TabDataManager tables = TabDataManager.getInstance();
        for (int table : TABLES) {
            tables.load(table);
        }
        VideoRecordStore.getInstance().reload();
    }
}
