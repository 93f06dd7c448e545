/*
 * Core status holder whose synchronized defaults give status -1, flags 0 and no name.
 */
package com.ucweb.web;

public abstract class CoreInfo
{
    public synchronized int getStatus()
    {
        return -1;
    }

    public synchronized int getFlags()
    {
        return 0;
    }

    public synchronized CoreIdentity getName()
    {
        return null;
    }
}
