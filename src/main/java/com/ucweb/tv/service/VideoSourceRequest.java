package com.ucweb.tv.service;

/**
 * The video request in progress, under the names that TvController gives it. It is the shared
 * MouseConfig entry, which SourceChangeManager sets when it moves to another source (its url, its
 * origin, no further source change), so each value is that entry's: the source type (1 speed play,
 * 2 a request from the player, command 1581; 0 any other, such as remote play) is its index, the
 * page its category, the url sent for parsing (action 31) its text, the shop search key (referer)
 * its clean title, the video id (resolution; -1 after reset) its count, the user agent its extra,
 * the cost data its raw text, and whether a failed parse asks for other sources (action 35) its
 * checked flag. A speed-play link's data is a MouseConfig record ("page##title##cover##id##user
 * agent##url"), parsed into all of these at once.
 */
public final class VideoSourceRequest {

    private static VideoSourceRequest instance = null;

    public static VideoSourceRequest getInstance() {
        if (instance == null) {
            instance = new VideoSourceRequest();
        }
        return instance;
    }

    private VideoSourceRequest() {
    }

    private static MouseConfig entry() {
        return MouseConfig.getInstance();
    }

    /** Forgets the previous request, before a new one is made. */
    public final void reset() {
        entry().reset();
    }

    public final int getSourceType() {
        return entry().getIndex();
    }

    public final void setSourceType(int sourceType) {
        entry().setIndex(sourceType);
    }

    public final String getPageUrl() {
        return entry().getCategory();
    }

    public final void setPageUrl(String pageUrl) {
        entry().setCategory(pageUrl);
    }

    public final String getVideoUrl() {
        return entry().getText();
    }

    /** A plain url, or a speed-play record that also gives the other values. */
    public final void setVideoUrl(String videoUrl) {
        entry().parse(videoUrl);
    }

    public final String getReferer() {
        return entry().getCleanTitle();
    }

    public final void setReferer(String referer) {
        entry().computeCleanTitle(referer);
    }

    public final int getResolution() {
        return entry().getCount();
    }

    public final void setResolution(int resolution) {
        entry().setCount(resolution);
    }

    public final String getTitle() {
        return entry().getTitle();
    }

    public final void setTitle(String title) {
        entry().setTitle(title);
    }

    public final String getUserAgent() {
        return entry().getExtra();
    }

    public final String getCostData() {
        return entry().getRawText();
    }

    public final boolean isChangeSourceEnabled() {
        return entry().isChecked();
    }

    public final void setChangeSourceEnabled(boolean changeSourceEnabled) {
        entry().setChecked(changeSourceEnabled);
    }
}
