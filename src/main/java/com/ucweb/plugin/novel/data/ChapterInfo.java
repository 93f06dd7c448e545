/*
 * Plain record of one chapter row, filled column by column by NovelRepository.toChapterInfo.
 */
package com.ucweb.plugin.novel.data;

public final class ChapterInfo {
    public int bookId;
    public int chapterId;
    public String title;
    public int startOffset, endOffset;
    public int type;
    public boolean isVip;
}
