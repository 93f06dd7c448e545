/*
 * Process-wide singleton holding one media item's details: text fields, duration, source type,
 * play count and position, all set and read through plain accessors.
 */
package com.ucweb.tv.mediaplayer.playlist;

public final class MediaItemInfo {

    /**
     * Created on the first getInstance call; this class never clears it.
     */
    private static MediaItemInfo instance = null;
    /**
     * 1 marks a local source and 2 an online one. It starts at 0, which is neither.
     */
    private int sourceType;
    private int duration;
    /**
     * Text fields start as "", so the getters return empty strings rather than null until a setter
     * changes them.
     */
    private String title = "";
    private String url = "";
    private String poster = "";
    private String subtitle = "";
    private String coverUrl = "";
    private String description = "";
    /**
     * Package-visible, so code in this package can change these fields without the setters.
     */
    int playCount = 0;
    int position = 0;

    public static MediaItemInfo getInstance() {
        if (instance == null) {
            instance = new MediaItemInfo();
        }
        return instance;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPoster() {
        return poster;
    }

    public final void setPoster(String poster) {
        this.poster = poster;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final boolean isLocal() {
        return sourceType == 1;
    }

    public final boolean isOnline() {
        return sourceType == 2;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final int getPlayCount() {
        return playCount;
    }

    public final void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Counts only for this item info; PlaybackManager keeps its own separate play count.
     */
    public final void incrementPlayCount() {
        ++this.playCount;
    }
}
