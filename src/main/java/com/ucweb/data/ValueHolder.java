package com.ucweb.data;

/**
 * Holds one value handed along in a message. The dialog handlers under com.ucweb.ui read it back
 * with getValue, e.g. the title under message key 253.
 */
public class ValueHolder
{
    private final Object value;

    public ValueHolder(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }
}
