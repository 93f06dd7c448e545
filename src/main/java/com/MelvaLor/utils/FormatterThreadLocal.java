package com.MelvaLor.utils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Each thread gets its own Formatter, but all of them write into this one buffer. Every get()
 * empties that buffer.
 */
final class FormatterThreadLocal extends ThreadLocal
{
    StringBuilder buffer = new StringBuilder();

    @Override
    public final Object get()
    {
        Formatter formatter = (Formatter)super.get();
        buffer.setLength(0);
        return formatter;
    }

    @Override
    protected final Object initialValue()
    {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() { return new Formatter(buffer, Locale.getDefault()); }
}
