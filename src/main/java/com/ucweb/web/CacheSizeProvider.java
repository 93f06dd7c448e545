package com.ucweb.web;

/**
 * QuotaManager uses this size as the floor for its starting quota.
 */
public interface CacheSizeProvider
{
    /**
     * @return the size used by the cache in bytes.
     */
    long getCacheSize();
}
