package com.ucweb.plugin.novel.flow;

/*
 * lazy holder.
 * 
 */
final class DownloadStateHolder
{
    /**
     * Holds a singleton instance of {@link DownloadState}.
     */
    static final DownloadState instance = new DownloadState((byte) 0);
}
