/*
 * Mutable holder of a start index, with an empty IntList layout cache and an empty list of line
 * strings.
 */
package com.ucweb.plugin.novel.view.reader;

import java.util.ArrayList;

public final class PageSegment {
    public int startIndex;

    public com.ucweb.collect.IntList layoutCache;
    public ArrayList<String> lines;

    public PageSegment(int index) {
        startIndex = index;
        layoutCache = new com.ucweb.collect.IntList();
        lines = new ArrayList<>();
    }
}
