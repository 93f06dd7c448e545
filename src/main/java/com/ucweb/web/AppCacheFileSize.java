/*
 * Reports the cache size as the byte length of ApplicationCache.db inside the given directory;
 * File.length gives 0 when it is absent.
 */
package com.ucweb.web;

import java.io.File;

public final class AppCacheFileSize implements CacheSizeProvider
{
    private String path;

    public AppCacheFileSize(String path)
    {
        this.path = path;
    }

    @Override
    public final long getCacheSize()
    {
        File cacheFile = new File(path + File.separator + "ApplicationCache.db");
        return cacheFile.length();
    }
}
