package com.ucweb.tv.service;

/**
 * The video request in progress: which page asked for it, the url sent for parsing (action 31) and
 * what the player needs once media urls come back. Source type 1 is speed play, 2 a request from
 * the player (command 1581); 0 is any other request, such as remote play.
 */
public final class VideoSourceRequest {

    private static VideoSourceRequest instance = null;

    private int sourceType;
    private String pageUrl;
    private String videoUrl;
    private String referer;
    private int resolution;
    private String title;
    private String userAgent;
    private String costData;
    private boolean changeSourceEnabled;

    public static VideoSourceRequest getInstance() {
        if (instance == null) {
            instance = new VideoSourceRequest();
        }
        return instance;
    }

    private VideoSourceRequest() {
    }

    /** Forgets the previous request, before a new one is made. */
    public final void reset() {
        sourceType = 0;
        pageUrl = null;
        videoUrl = null;
        referer = null;
        resolution = 0;
        title = null;
        userAgent = null;
        costData = null;
        changeSourceEnabled = false;
    }

    public final int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final String getPageUrl() {
        return pageUrl;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getVideoUrl() {
        return videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getReferer() {
        return referer;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final int getResolution() {
        return resolution;
    }

    public final void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    public final String getCostData() {
        return costData;
    }

    public final boolean isChangeSourceEnabled() {
        return changeSourceEnabled;
    }

    /** While enabled, a failed parse asks for other sources (action 35) instead of giving up. */
    public final void setChangeSourceEnabled(boolean changeSourceEnabled) {
        this.changeSourceEnabled = changeSourceEnabled;
    }
}
