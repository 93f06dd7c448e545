package com.ucweb.web;

/**
 * QuotaManager treats zero, negative, or available-above-total values as unknown.
 */
public interface DiskSpaceProvider
{
    /**
     * @return the available bytes of free space.
     */
    long getAvailableBytes();

    /**
     * @return the total size in bytes.
     */
    long getTotalBytes();
}
