// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.webkit;

/** Told when the page starts a download. */
public interface DownloadListener {
    void onDownloadStart(String url, String mimetype, String contentDisposition, long contentLength);

    void onDownloadStart(String url, String contentDisposition);

    /** Told when the page's video starts or stops; a listener may ignore it. */
    default void onVideoPlaying(String url, String mimetype) {
    }
}
