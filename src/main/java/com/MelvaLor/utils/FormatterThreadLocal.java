package com.MelvaLor.utils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Each thread gets its own Formatter, each writing into its own buffer. Every get()
 * empties the calling thread's buffer.
 */
final class FormatterThreadLocal extends ThreadLocal
{
    StringBuilder buffer = new StringBuilder();

    @Override
    public final Object get()
    {
        Formatter formatter = (Formatter)super.get();
        ((StringBuilder)formatter.out()).setLength(0);
        return formatter;
    }

    @Override
    protected final Object initialValue()
    {
        return createFormatter();
    }

    private synchronized Formatter createFormatter() { return new Formatter(new StringBuilder(), Locale.getDefault()); }
}
