/*
 * Lookup contract that returns string, int, and boolean values for string keys.
 */
package com.ucweb.callback;

public interface StringLookup {
    public String getString(String sid);

    public int getInt(String key);

    public boolean getBool(String key);
}
