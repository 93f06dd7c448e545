package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the web core's stats: global counters keyed by stat id ("h_111"...) and the named
 * records that the stat lists, counters and text logs report. The upload of the reported entries
 * was not part of the first commit, so they wait here; at most MAX_ENTRIES are kept, the oldest
 * dropped first. CORE_SERIALIZE entries are values kept by name, not reports.
 */
public final class StatManager {
    static final int MAX_ENTRIES = 500;

    private static StatManager instance;

    private final Map<String, Long> counters = new HashMap<String, Long>();
    private final List<String> entries = new ArrayList<String>();
    private final Map<String, String> serialized = new HashMap<String, String>();

    private StatManager() {
    }

    public static synchronized StatManager getInstance() {
        if (instance == null) {
            instance = new StatManager();
        }
        return instance;
    }

    public synchronized void addStat(String key, long count) {
        Long old = this.counters.get(key);
        this.counters.put(key, old == null ? count : old + count);
    }

    public void addStat(String key) {
        addStat(key, 1L);
    }

    /** Counts a change of the web view setting key. */
    public void onSettingChanged(String key, Object view) {
        addStat(key, 1L);
    }

    /** Reports a page wider than its view, with the zoom and layout it was shown at. */
    public void recordWidePage(String url, float zoom, float pageScale, int layoutStyle, int fontSize,
            int screenWidth, float density) {
        submit(com.MelvaLor.business.stat.collect.StatCategory.CORE_STAT, "widepage",
                url + "," + zoom + "," + pageScale + "," + layoutStyle + "," + fontSize + ","
                        + screenWidth + "," + density);
    }

    public void record(String key) {
        addStat(key, 1L);
    }

    /** Reports a page shown at another scale than its default one. */
    public void recordScaleChange(float scale, float defaultScale) {
        submit(StatCategory.CORE_STAT, "scalechange", scale + "," + defaultScale);
    }

    /** Reports a page that the user zoomed in beyond its default scale. */
    public void recordZoomIn(String page) {
        submit(StatCategory.CORE_STAT, "zoomin", page);
    }

    /** Takes one reported entry: "name:text". */
    public synchronized void submit(StatCategory category, String name, String text) {
        if (category == StatCategory.CORE_SERIALIZE) {
            this.serialized.put(name, text);
            return;
        }
        if (this.entries.size() >= MAX_ENTRIES) {
            this.entries.remove(0);
        }
        this.entries.add(name + ":" + text);
    }
}
