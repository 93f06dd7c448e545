package com.ucweb.model.adapter;

/**
 * One row of the video watch history (table 34, see WatchHistoryStore): the video's address, its
 * title, the page it was played from, where playback stopped and how long the video is, both in
 * milliseconds, and when it was played.
 */
public final class WatchHistoryEntry {
    /** The video's own address. */
    public final String baseUrl;
    /** The page the video was played from. */
    public final String url;
    public final String title;
    /** The last path segment of the video's address, shown when there is no title. */
    public final String name;
    public final int position;
    /** The position playback stopped at, the same as position. */
    public final int lastPlayTime;
    public final int duration;
    public final long timestamp;

    public WatchHistoryEntry(String videoUrl, String title, String pageUrl, int position, int duration,
            long timestamp) {
        this.baseUrl = videoUrl;
        this.url = pageUrl;
        this.title = title;
        this.name = lastSegment(videoUrl);
        this.position = position;
        this.lastPlayTime = position;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    private static String lastSegment(String address) {
        if (address == null) {
            return "";
        }
        int end = address.length();
        int query = address.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        String path = address.substring(0, end);
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
