package com.ucweb.callback;

public interface StringLookup {
    public String lookup(String sid);

    public int indexOf(String key);

    public boolean contains(String key);
}
