package com.ucweb.callback;

public interface StringCombiner {
    String combine(String src, String dst);
}
