package com.ucweb.plugin.ppvideo;

/**
 * One video source found in a page by the detection script: the player type, then the urls
 * offered first and the other urls of the same video.
 */
public final class VideoSourceInfo {
    public final int type;
    public final String[] primaryUrls;
    public final String[] otherUrls;

    public VideoSourceInfo(int type, String[] primaryUrls, String[] otherUrls) {
        this.type = type;
        this.primaryUrls = primaryUrls;
        this.otherUrls = otherUrls;
    }

    /** True when the source offers no url at all. */
    public boolean isEmpty() {
        return primaryUrls.length == 0 && otherUrls.length == 0;
    }
}
