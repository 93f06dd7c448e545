/*
 * Bookmark record built by NovelRepository.listFavorites, which sets all four public fields and
 * passes itself in.
 */
package com.ucweb.plugin.novel.data;

public final class FavoriteEntry {
    public int favoriteId;
    public int chapterId;
    public String title;
    public int offset;
    final NovelRepository def;
    public FavoriteEntry(NovelRepository ref) {
        def = ref;
    }
}
