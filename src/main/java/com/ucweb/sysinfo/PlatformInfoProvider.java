/*
 * Typed getters and setters keyed by an integer info code, which PlatformInfoManager forwards to;
 * in PlatformInfoImpl a getter returns its default when the code yields no usable value.
 */
package com.ucweb.sysinfo;

public interface PlatformInfoProvider {
    public abstract double getDouble(int infoType, double defaultValue);

    public abstract float getFloat();

    public abstract int getInt(int infoType, int defaultValue);

    public abstract long getLong(int infoType);

    public abstract long getLongByPath(int infoType, String path);

    public abstract String getString(int infoType, String defaultValue);

    public abstract boolean getBoolean(int infoType);

    public abstract boolean setDouble(int infoType, double value);

    public abstract boolean setInt(int infoType, int value);
}
