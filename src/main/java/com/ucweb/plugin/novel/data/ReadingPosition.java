package com.ucweb.plugin.novel.data;

/**
 * Built by getReadingPosition only when a row exists. def is the creating repository.
 */
public final class ReadingPosition {
    public int chapterId;
    public int offset;
    final NovelRepository def;
    public ReadingPosition(NovelRepository ref) {
        def = ref;
    }
}
