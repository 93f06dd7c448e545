/*
 * Reads the novel plugin's book, chapter, bookmark and reading-position rows through TabQuery. It
 * turns rows into BookInfo, ChapterInfo, FavoriteEntry and ReadingPosition records. Each query
 * first asks ReaderServiceClient for a table id: the shared one from getCurrentBookId, or a
 * per-book one from getChapterProgress or getBookProgress. It then filters rows by column number.
 * Chapter cursors are cached per book in the singleton until evictChapters or the lifecycle
 * callback drops them, while the flagged-id set is static and outlives the instance.
 */
package com.ucweb.plugin.novel.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabCursor;
import com.ucweb.model.TabRow;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class NovelRepository {
    /**
     * Reset to null by NovelRepositoryCleaner; the next getInstance creates a fresh instance with
     * an empty chapter cache and registers another cleaner.
     */
    static NovelRepository instance = null;

	public static NovelRepository getInstance() {
		if (instance == null) {
			instance = new NovelRepository();
			LifecycleDispatcher.addCallback(new NovelRepositoryCleaner());
		}
		return instance;
	}
	
	public static int countBooks() {
	    // Called only so the client singleton exists; the table id itself comes from the static
	    // getCurrentBookId.
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getCurrentBookId();
	    TabCursor cursor = TabQuery
	    	.create(dataId)
	    	.whereInt(278, 6, -1)
	    	.execute();
	    // Counts rows of the shared table; listBooks adds a filter on column 290, so its size can
	    // differ from this count.
	    return cursor.getCount();
	}
	
    private static BookInfo toBookInfo(TabRow row) {
    	BookInfo book = new BookInfo();
    	book.bookId = row.getInt(278);
    	book.title = row.getString(285);
    	book.author = row.getString(286);
    	book.coverUrl = row.getString(287);
    	// Any nonzero value in 289 counts as downloaded, while isSerial needs exactly 1 in 291;
    	// isSelected always starts false.
    	book.isDownloaded = row.getInt(289) != 0;
    	book.isSerial = row.getInt(291) == 1;
    	book.status = row.getInt(282);
    	book.isSelected = false;
    	return book;
    }
    
	public static List<BookInfo> listBooks() {
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getCurrentBookId();
	    TabCursor cursor = TabQuery
	    	.create(dataId)
	    	.whereInt(278, 6, -1)
	    	.addFilter(290, 3)
	    	.execute();
	    ArrayList<BookInfo> books = new ArrayList<BookInfo>();
	    for (TabRow row : cursor) {
	    	books.add(toBookInfo(row));
	    }
	    return books;
	}
		
	public static BookInfo getBook(int bookId) {
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getCurrentBookId();
	    TabCursor cursor = TabQuery
	    	.create(dataId)
	    	.whereInt(278, 3, bookId)
	    	.execute();
	    // Only the first row matched on column 278 with bookId is used; null when there is none.
	    if (cursor.getCount() > 0) {
	    	return toBookInfo(cursor.getRow(0));
	    } else {
	    	return null;
	    }
	}
	
    public final int countChapters(int bookId) {
        return loadChapters(bookId).getCount();
    }

    private static ChapterInfo toChapterInfo(TabRow row) {
        ChapterInfo result = new ChapterInfo();
        result.chapterId = row.getInt(279);
        result.title = row.getString(309);
        result.startOffset = row.getInt(310);
        result.endOffset = row.getInt(311);
        result.isVip = row.getInt(312) != 0;
        result.type = row.getInt(315);
        result.bookId = row.getInt(278);
        return result;
    }
	
    public final ChapterInfo getChapter(int bookId, int chapterId) {
        TabCursor cursor = loadChapters(bookId);
        // Null both when the book has no chapter table and when no row carries this chapter id.
        if (cursor == null) {
            return null;
        }
        for (TabRow row : cursor) {
            int cid = row.getInt(279);
            if (cid == chapterId) {
                return toChapterInfo(row);
            }
        }
        return null;
	}
    
    public final boolean hasPaidChapter(int bookId) {
    	TabCursor cursor = loadChapters(bookId);
    	// True as soon as any row has a nonzero type in column 315; false when every row holds 0.
    	for (TabRow row : cursor) {
    		int type = row.getInt(315);
    		if (type != 0) { 
    			return true;
    		}
    	}
    	return false;
    }
    
    public final int indexOfChapter(int bookId, int chapterId) {
    	int index = 0;
        TabCursor cursor = loadChapters(bookId);
        for (TabRow row : cursor) {
            int cid = row.getInt(279);
            if (cid == chapterId) {
                return index;
            }
            ++index;
        }
        // An id that is not found also yields 0, the index of the first row. For ids 5, 8, 9,
        // chapter 9 gives 2 and chapter 4 gives 0.
        return 0;
    }
    
    public final ChapterInfo getChapterAt(int bookId, int index) {
        TabCursor cursor = loadChapters(bookId);
        // Index -1, or index equal to or above the row count, gives null instead of a row.
        if (index < cursor.getCount() && index >= 0) {
            return toChapterInfo(cursor.getRow(index));
        } 
        return null;
    }
    
	private TabCursor loadChapters(int bookId) {
	    // A cache hit skips the service round trip. Only found tables are cached, so a book whose
	    // lookup returned -1 is asked again on the next call.
	    TabCursor cursor = chapterCache.get(bookId);
	    if (cursor == null) {
	        ReaderServiceClient.getInstance();
	        int dataId = ReaderServiceClient.getChapterProgress(bookId, 77);
	        if (dataId == -1) {
	            cursor = null;
	        } else {
	            // The position-based methods below walk these rows in the order the query returns
	            // them.
	            cursor = TabQuery.create(dataId).whereInt(279, 6, -1).execute();
	            chapterCache.put(bookId, cursor);
	        }
	    }
	    return cursor;
	}

	/**
	 * Keyed by book id and owned by this instance; evictChapters drops one book so the next call
	 * queries its table again.
	 */
	private SparseArray<TabCursor> chapterCache = new SparseArray<TabCursor>();

    public final void evictChapters(int bookId) {
        chapterCache.remove(bookId);
    }
    
    public final int nextChapterId(int bookId, int chapterId) {
    	boolean foundCurrent = false;
    	TabCursor cursor = loadChapters(bookId);
    	// For ids 5, 8, 9: chapter 8 gives 9, while the last chapter 9 or an absent id gives -1.
    	for (TabRow row : cursor) {
			if (foundCurrent) {
				return row.getInt(279);
			} else {
				int cid = row.getInt(279);
				if (cid == chapterId) {
					foundCurrent = true;
				}
			}
		}
		return -1; 
    }
    
    public final int previousChapterId(int bookId, int chapterId) {
    	int previousId = -1;
    	TabCursor cursor = loadChapters(bookId);
    	// For ids 5, 8, 9: chapter 8 gives 5, while the first chapter 5 and an absent id both give
    	// -1.
    	for (TabRow row : cursor) {
    		int cid = row.getInt(279);
    		if (cid == chapterId) {
    			return previousId;
    		} else {
    			previousId = cid;
    		}
    	}
		return -1; 
    }
    
	public final int getChapterEndOffset(int bookId, int chapterId) { 
	    ChapterInfo info = getChapter(bookId, chapterId);
	    // -1 when the chapter is not found; otherwise the stored column 311 value.
	    return info == null ? -1 : info.endOffset;
	}
	
	/**
	 * Static, so NovelRepositoryCleaner does not clear it; adding an id twice leaves one entry.
	 */
	private static HashSet<Integer> flaggedIds = new HashSet<Integer>();

	public static void addFlagged(int bookId) {
		flaggedIds.add(bookId);
	}

	public static void removeFlagged(int bookId) {
		flaggedIds.remove(bookId);
	}
	
	public static boolean isFlagged(int bookId) {
		return flaggedIds.contains(bookId);
	}

	public static boolean hasBook(int bookId) {
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getCurrentBookId();
	    TabCursor cursor = TabQuery
	            .create(dataId)
	            .whereInt(278, 3, bookId)
	            .execute();
	    return cursor.getCount() > 0;
	}

    public static int countBookshelf() {
        ReaderServiceClient.getInstance();
        int dataId = ReaderServiceClient.getCurrentBookId();
        TabCursor cursor = TabQuery
                .create(dataId)
                .whereInt(289, 3, 1)
                .execute();
        // Counts rows whose column 289, the one toBookInfo reads as isDownloaded, is matched with
        // 1.
        return cursor.getCount();
    }
	    
    public final ReadingPosition getReadingPosition(int bookId) {
        ReadingPosition info = null;
        int dataId = -1;
        // Books present in the shared table are read there; any other book is looked up in the
        // table from getChapterProgress(-1, 76).
        if (hasBook(bookId)) {
            ReaderServiceClient.getInstance();
            dataId = ReaderServiceClient.getCurrentBookId();
        } else {
            ReaderServiceClient.getInstance();
            dataId = ReaderServiceClient.getChapterProgress(-1, 76);
        }
        TabCursor cursor = TabQuery.create(dataId)
            .whereInt(278, 3, bookId).execute();
        // Only the first matching row is used; null when the book has no row in the chosen table.
        if (cursor.getCount() > 0) {
            info = new ReadingPosition(this);
            TabRow row = cursor.getRow(0);
            info.chapterId = row.getInt(280);
            info.offset = row.getInt(281);
        }
        return info;
    }
    
	public final List<FavoriteEntry> listFavorites(int bookId) {
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getBookProgress(bookId);
	    // Null means the book has no bookmark table, unlike an empty list, which means a table
	    // without rows.
	    if (dataId == -1) {
	        return null;
	    }
	    TabCursor cursor = TabQuery.create(dataId).whereInt(303, 6, -1).execute();
		ArrayList<FavoriteEntry> favorites = new ArrayList<FavoriteEntry>();
	    for (TabRow row : cursor) {
	    	FavoriteEntry entry = new FavoriteEntry(this);
	    	entry.favoriteId = row.getInt(303);
	    	entry.chapterId = row.getInt(279);
	    	entry.offset = row.getInt(281);
	        entry.title = row.getString(304);
	        favorites.add(entry);
	    }
		return favorites;
	}
	
	public static int findFavoriteId(int bookId, int chapterId, int offset) {
	    int favoriteId = -1;
	    ReaderServiceClient.getInstance();
	    int dataId = ReaderServiceClient.getBookProgress(bookId);
	    // -1 when there is no bookmark table or no row matches both offset and chapter; with
	    // several matches the first row's id is returned.
	    if (dataId != -1) {
	        TabCursor cursor = TabQuery
	            .create(dataId)
	            .whereInt(281, 3, offset)
	            .whereInt(279, 3, chapterId)
	            .execute();
	        if (cursor.getCount() > 0) {
	            TabRow row = cursor.getRow(0);
	            favoriteId = row.getInt(303);
	        }
	    }
	    return favoriteId;
	}

	public static List<String> listHotWords() {
	    // Table 43 is queried directly, without a ReaderServiceClient lookup; null or empty words
	    // are dropped.
	    TabCursor cursor = TabQuery.create(43).execute();
	    ArrayList<String> words = new ArrayList<String>();
	    for (TabRow row : cursor) {
	        String word = row.getString(317); 
	        if (!TextUtils.isEmpty(word)) {
	            words.add(word);
	        }
	    }
	    return words;
	}

	public static List<TaskBundle> listMatchingServices(int bookId, int serviceType) {
        int count = VideoDownloadManager.getInstance().getTaskCount(1003);
        List<TaskBundle> services = null;
        for (int i = 0; i < count; ++i) {
            // The list is created lazily inside the loop, so zero tasks returns null while tasks
            // with no match return an empty list.
            if (services == null) {
                services = new ArrayList<TaskBundle>();
            }
            TaskBundle bundle = VideoDownloadManager.getInstance().getTaskAtIndex(1003, i);
            String firstKeys = bundle.getString(18, "");
            String secondKeys = bundle.getString(19, "");
            String bookIdString = String.valueOf(bookId);
            // Matching is by substring of keys 18 and 19, so bookId 12 also matches a key holding
            // "3120".
            if (firstKeys.contains(bookIdString) || secondKeys.contains(bookIdString)) {
                String contentType = bundle.getString(17, "");
                // Service type 1 keeps only bundles whose key 17 contains "text"; any other type
                // keeps every matching bundle.
                switch (serviceType) {
                case 1:
                    if (contentType.contains("text")) {
                        services.add(bundle);
                    }
                    break;
                default:
                    services.add(bundle);
                    break;
                }
            }
        }
        return services;
	}
}
