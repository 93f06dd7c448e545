/*
 * Returned by CoreInfo.getName; the default description is an empty string.
 */
package com.ucweb.web;

public abstract class CoreIdentity
{
    public String getDescription()
    {
        return "";
    }
}
