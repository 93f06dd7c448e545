/*
 * Sizes a storage quota from disk statistics once, then answers quota requests against it.
 * maxQuota is fixed; currentQuota starts at a quarter of it or the cache size, whichever is
 * larger, and grows only through app cache grants. Each request measures headroom as maxQuota
 * minus the used total minus currentQuota, and when none is left an origin deletion is requested.
 */
package com.ucweb.web;

import android.content.Context;
import android.webkit.WebStorage;

public final class QuotaManager
{
    private static long sentinel = -1L;
    private long currentQuota;
    private final long maxQuota;
    private DiskSpaceProvider diskSpace;

    public QuotaManager(Context context, DiskSpaceProvider diskProvider, CacheSizeProvider cacheProvider)
    {
        context.getApplicationContext();
        diskSpace = diskProvider;
        long availableBytes = diskSpace.getAvailableBytes();
        long totalBytes = diskSpace.getTotalBytes();
        // Stays 0, so nothing is granted, unless both disk figures are positive, consistent and
        // leave at least 1 MB.
        long localMaxQuota = 0L;

        if (totalBytes > 0 && availableBytes > 0 && availableBytes <= totalBytes)
        {
            long mb = 1048576L;
            // E.g. 16 GB total is 16384 MB, log10 gives pow 4, so total is divided by 32 to 512
            // MB; with 4 GB free, half is 2 GB, and the smaller, 512 MB, is the block.
            int pow = (int) Math.floor(Math.log10(totalBytes / mb));
            totalBytes = (long) Math.floor(totalBytes / (2 << pow));
            availableBytes = (long) Math.floor(availableBytes / 2L);

            long quotaBlock = (long) Math.min(Math.floor((double) totalBytes), Math.floor((double) availableBytes));
            if (quotaBlock >= mb)
            {
                boolean flag = false;
                if (quotaBlock % mb != 0L)
                {
                    flag = true;
                }

                // Round up to a whole number of megabytes.
                quotaBlock = (flag ? 1L : 0L) + quotaBlock / mb;
                // E.g. a 1.5 MB block rounds up to 2 MB.
                localMaxQuota = quotaBlock * mb;
            }
        }

        maxQuota = localMaxQuota;
        currentQuota = Math.max(maxQuota / 4L, cacheProvider.getCacheSize());
    }

    public final long getCurrentQuota()
    {
        return currentQuota;
    }

    public final void onQuotaRequest(long supplied, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
        // E.g. 512 MB max, 100 MB used and 128 MB current leave 284 MB of headroom.
        long maxTotalQuota = maxQuota - totalUsedQuota - currentQuota;
        long newQuota;

        if (maxTotalQuota <= 0L)
        {
            if (totalUsedQuota > 0L)
            {
                clearOldestOrigin();
            }

            quotaUpdater.updateQuota(supplied);
        }
        else if (supplied == 0L)
        {
            // With nothing supplied yet, the estimate is granted whole or not at all.
            if (maxTotalQuota >= estimatedSize)
            {
                newQuota = estimatedSize;
            }
            else
            {
                newQuota = 0L;
            }

            quotaUpdater.updateQuota(newQuota);
        }
        else
        {
            // Growth asks for the estimate, or 1 MB if none: 5 MB supplied with no estimate
            // becomes 6 MB, and a request above headroom keeps the supplied amount.
            if (estimatedSize == 0L)
            {
                newQuota = Math.min(1048576L, maxTotalQuota);
            }
            else
            {
                newQuota = estimatedSize;
            }

            long newSupplied = supplied + newQuota;
            if (newQuota > maxTotalQuota)
            {
                newSupplied = supplied;
            }

            quotaUpdater.updateQuota(newSupplied);
        }
    }

    public final void onAppCacheQuotaRequest(long newOriginQuota, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
        // Adds 512 KB of slack; asking 1 MB raises currentQuota by 1.5 MB, which also shrinks
        // later headroom.
        long estimatedSpace = newOriginQuota + 524288L;
        long maxTotalQuota = maxQuota - totalUsedQuota - currentQuota;

        if (maxTotalQuota < estimatedSpace)
        {
            if (totalUsedQuota > 0L)
            {
                clearOldestOrigin();
            }

            quotaUpdater.updateQuota(0L);
        }
        else
        {
            currentQuota += estimatedSpace;
            quotaUpdater.updateQuota(currentQuota);
        }
    }

    private void clearOldestOrigin()
    {
        // getOrigins answers asynchronously, so the deletion happens after this returns.
        WebStorage.getInstance().getOrigins(new OriginCleaner(this));
    }
}
