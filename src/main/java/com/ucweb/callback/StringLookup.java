package com.ucweb.callback;

public interface StringLookup {
    public String lookup(String sid);

    public int indexOf(String key);

    public boolean contains(String key);

    // Callers also use the typed getter names below for the same values.
    default String getString(String key) {
        return lookup(key);
    }

    default int getInt(String key) {
        return indexOf(key);
    }

    default boolean getBoolean(String key) {
        return contains(key);
    }

    default boolean isEnabled(String key) {
        return contains(key);
    }
}
