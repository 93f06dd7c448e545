/*
 * Reports disk space for the file system holding a path through StatFs; if StatFs cannot be built,
 * both sizes read 0, which leaves QuotaManager with no quota.
 */
package com.ucweb.web;

import android.os.StatFs;

public final class StatFsDiskSpace implements DiskSpaceProvider
{
    private StatFs statFs = null;

    public StatFsDiskSpace(String path)
    {
        try
        {
            statFs = new StatFs(path);
        }
        catch (Exception exception)
        {
            // If cannot create StatFs, just
            // ignore the error.
        }
    }

    @Override
    public final long getAvailableBytes()
    {
        // Casting before multiplying avoids int overflow, e.g. 1,000,000 blocks of 4096 bytes.
        return statFs == null ? 0 : (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
    }

    @Override
    public final long getTotalBytes()
    {
        return statFs == null ? 0 : (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
    }
}
