/*
 * Mutable holder that pairs a chapter index with a list of IntList layouts and one IntList cache,
 * both created empty by the constructor.
 */
package com.ucweb.plugin.novel.view.reader;

import java.util.ArrayList;

public final class ChapterGroup {
    public int chapterIndex;
    public ArrayList<com.ucweb.collect.IntList> layouts;
    public com.ucweb.collect.IntList cache;

    public ChapterGroup(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        this.layouts = new ArrayList<>();
        cache = new com.ucweb.collect.IntList();
    }
}
