package com.ucweb.callback;

public interface StringCombiner {
    String combine(String src, String dst);

    // The stored string for the key, or defValue.
    String getString(String key, String defValue);
}
