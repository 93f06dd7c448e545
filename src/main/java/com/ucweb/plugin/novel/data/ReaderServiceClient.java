/*
 * Sends requests to action 28 of ActionService. Each request method checks prepareAction(28),
 * writes its arguments as int or string attributes of that action, then issues a request id with
 * requestSync or requestAsync. Queries read their answer from the returned RecordTable and fall
 * back to -1, false or null when preparation fails or no table comes back. All methods are static
 * and the instance holds no state. getInstance only creates the singleton and registers
 * ReaderServiceCleaner, and NovelRepository calls it before each static method.
 */
package com.ucweb.plugin.novel.data;

import android.text.TextUtils;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.service.ActionService;

public final class ReaderServiceClient {
    /**
     * ReaderServiceCleaner sets this back to null; the next getInstance recreates it and registers
     * a new cleaner.
     */
    static ReaderServiceClient instance = null;

    public static ReaderServiceClient getInstance() {
        if (instance == null) {
            instance = new ReaderServiceClient();
            LifecycleDispatcher.addCallback(new ReaderServiceCleaner());
        }
        return instance;
    }

    private ReaderServiceClient() {
    }
	
	/**
	 * Keys are reused across requests: 179 carries the book id, and 180 a chapter id or, in
	 * deleteFavorite, a bookmark id.
	 */
	private static void putInt(int key, int value) {
		ActionService.setIntAttribute(28, key, value);
	}
	
	private static void putString(int key, String value) {
		ActionService.setStringAttribute(28, key, value);
	}
	
    /**
     * 同步查询当前章节的index
     *
     * @param 书url
     * @param 章节url
     * @return 章节index，-1-未找到
     */
    public static int queryChapterIndex(String bookUrl, String chapterUrl) {
        int chapterIndex = -1;
        // When action 28 cannot be prepared, nothing is written or sent and -1 is returned; the
        // methods below follow the same guard-and-default pattern.
        if (ActionService.prepareAction(28)) {
        	putString(183, bookUrl);
        	putString(184, chapterUrl);
        	// Request 149 answers under key 154; queryPageIndex sends the same two url keys with
        	// request 151 and reads the same key.
        	RecordTable ret = ActionService.requestSync(28, 149);
            if (ret != null) {
            	chapterIndex = (Integer) ret.getInt2(154);
            }
        }
        return chapterIndex;
    }

    /**
     * 同步获取指定章节的text
     *
     * @param 书id
     * @param 章节id
     * @param 章内页数
     * @param 总页数
     * @return 结果信息
     */
    public static RecordTable readTextSync(int bookId, int chapterId, int subPageNum, int page_total) {
    	RecordTable bi = null;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(180, chapterId);
        	putInt(181, subPageNum);
        	putInt(182, page_total);
        	// The whole table is returned, null when preparation fails or the request yields none;
        	// the caller reads the text from it.
        	bi = ActionService.requestSync(28, 150);
        }
        return bi;
    }

    /**
     * 同步查询当前页面的index
     *
     * @param 书url
     * @param 当前页面url
     * @return 当前页面index，-1未找到
     */
    public static int queryPageIndex(String bookUrl, String chapterUrl) {
        int pageIndex = -1;
        if (ActionService.prepareAction(28)) {
        	putString(183, bookUrl);
        	putString(184, chapterUrl);
        	RecordTable ret = ActionService.requestSync(28, 151);
            if (ret != null) {
            	pageIndex = (Integer) ret.getInt2(154);
            }
        }
        return pageIndex;
    }

    /**
     * 同步查询当前book是否在书架中
     *
     * @param 书id
     * @return 是否已在书架
     */
    public static boolean isBookInShelf(int bookId) {
        boolean is_Shelf = false;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	RecordTable ret = ActionService.requestSync(28, 152);
            if (ret != null) {
            	// Key 166 carries the yes/no answer here and in the other boolean queries; only
            	// exactly 1 counts as true, so 0 or 2 give false.
            	is_Shelf = ((Integer) ret.getInt2(166)).intValue() == 1;
            }
        }
        return is_Shelf;
    }

    /**
     * 是否有在书架中的书
     *
     * @param bookId[] 书id
     * @return 是否存在
     */
    public static boolean isAnyBookInShelf(int bookId[]) {
        boolean isInShelf = false;
        String id_str = "";
        // Ids are joined with a trailing comma: {3, 17} becomes "3,17,".
        for (int i = 0 ; i < bookId.length; i++) {
            id_str += bookId[i];
            id_str += ",";
        }
        if (ActionService.prepareAction(28)) {
        	putString(193, id_str);
        	RecordTable ret = ActionService.requestSync(28, 165);
            if (ret != null) {
            	isInShelf = ((Integer) ret.getInt2(166)).intValue() == 1;
            }
        }
        return isInShelf;
    }

    /**
     * 设置当前阅读为空
     */
    public static void resetReading() {
        if (ActionService.prepareAction(28)) {
        	// Book id -1 goes out through asynchronous request 159, so no result is read back.
        	putInt(179, -1);
        	ActionService.requestAsync(28, 159);
        }
    }

    /**
     * 设置当前阅读
     *
     * @param 书id
     */
    public static void setReadingState(int bookId, int bookType) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(186, bookType);
        	// Same request 160 as setReadingStateByKey; this variant names the book by id and
        	// passes the caller's type under 186.
        	ActionService.requestAsync(28, 160);
        }
    }

    /**
     * 设置当前阅读
     *
     * @param 书url
     */
    public static void setReadingStateByKey(String bookUrl, String chapterUrl) {
        if (ActionService.prepareAction(28)) {
        	putString(183, bookUrl);
        	putString(184, chapterUrl);
        	// The type is fixed at 0 here, while setReadingState passes the caller's value under
        	// the same key.
        	putInt(186, 0);
        	ActionService.requestAsync(28, 160);
        }
    }

    /**
     * 设置书的名称
     *
     * @param 书id
     * @param 书名
     */
    public static void setBookName(int bookId, String bookName) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	// A null or empty name leaves key 185 unwritten by this call, but request 173 still
        	// goes out with the book id.
        	if(bookName != null && !bookName.isEmpty()){
        		putString(185, bookName);
        	}
        	ActionService.requestAsync(28, 173);
        }
    }

    /**
     * 该书是否满足进入阅读器的条件：目录结构是否已存在
     *
     * @param bookId 书id
     * @return 是否可用
     */
    public static boolean isBookReady(int bookId) {
        boolean isReady = false;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	RecordTable ret = ActionService.requestSync(28, 179);
            if (ret != null) {
                isReady = ((Integer) ret.getInt2(166)).intValue() == 1;
            }
        }
        return isReady;
    }

    /**
     * 删除书籍
     * @param bookId
     */
    public static void deleteBook(int bookId) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	// Sent through requestAsync, so no result reaches the caller.
        	ActionService.requestAsync(28, 156);
        }
    }

    /**
     * Removes the bookmark that NovelRepository.findFavoriteId found. Message 107, the menu's
     * bookmark toggle, sends it. The request id 155 and key 180 for the bookmark id are not known
     * from any caller; 155 is the free id between updateChapterPosition and deleteBook.
     */
    public static void deleteFavorite(int bookId, int favoriteId) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(180, favoriteId);
        	ActionService.requestAsync(28, 155);
        }
    }

    /**
     * 添加收藏
     *
     * @param bookUrl
     * @param chapterUrl
     */
    public static void addFavorite(String bookUrl, String chapterUrl) {
        if (ActionService.prepareAction(28)) {
        	// Bookmark requests use url keys 187 and 188 rather than 183 and 184; removeFavorite
        	// sends the same pair with request 158.
        	putString(187, bookUrl);
        	putString(188, chapterUrl);
        	ActionService.requestAsync(28, 157);
        }
    }

    /**
     * 删除收藏
     *
     * @param bookUrl
     * @param chapterUrl
     */
    public static void removeFavorite(String bookUrl, String chapterUrl) {
        if (ActionService.prepareAction(28)) {
        	putString(187, bookUrl);
        	putString(188, chapterUrl);
        	ActionService.requestAsync(28, 158);
        }
    }

    /**
     * 更新章节位置
     *
     * @param bookId    书id
     * @param chapterId 章节id
     * @param offset    偏移量
     */
    public static void updateChapterPosition(int bookId, int chapterId, int offset) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(180, chapterId);
        	putInt(181, offset);
        	// Uses requestSync but discards the result, as clearBookCache, setBookSource and
        	// syncBook also do.
        	ActionService.requestSync(28, 153);
        }
    }

    /**
     * 查找偏移
     *
     * @param bookId          书id
     * @param chapterId       章节id
     * @param offset          偏移量
     * @param keyword         查询关键字
     * @return 查询到的偏移
     */
    public static int findTextOffset(int bookId, int chapterId, int offset, String keyword) {
        int result = -1;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(180, chapterId);
        	putInt(181, offset);
        	// The keyword goes under string key 195 next to the start offset in 181; the found
        	// offset comes back under 167.
        	putString(195, keyword);
        	RecordTable ret = ActionService.requestSync(28, 166);
            if (ret != null) {
            	result = (Integer)ret.getInt2(167);
            }
        }
        return result;
    }

    /**
     * 是否已经缓存整章
     *
     * @param bookId          书id
     * @param chapterId       章节id
     * @return 是否已经缓存
     */
    public static boolean isChapterCached(int bookId, int chapterId) {
        boolean ret = false;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	// The chapter id goes under 196 here, while isChapterDownloaded uses 180 and adds the
        	// page start offset under 197.
        	putInt(196, chapterId);
        	RecordTable result = ActionService.requestSync(28, 167);
            if (result != null) {
            	ret = ((Integer) result.getInt2(166)).intValue() == 1;
            }
        }
        return ret;
    }

    /**
     * 是否已经缓存单页
     *
     * @param bookId          书id
     * @param chapterId       章节id
     * @param inPageOffset    本页起始偏移量
     * @return 是否已经缓存
     */
    public static boolean isChapterDownloaded(int bookId, int chapterId, int inPageOffset) {
        boolean ret = false;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	putInt(180, chapterId);
        	putInt(197, inPageOffset);
        	RecordTable result = ActionService.requestSync(28, 168);
            if (result != null) {
            	ret = ((Integer) result.getInt2(166)).intValue() == 1;
            }
        }
        return ret;
    }

    /**
     * 查询列表进度表及一个或者多个章节进度表
     *
     * @param bookId          书id
     * @param chapterId       章节id
     * @return 数据表id
     */
    public static int getChapterProgress(int book_id, int chapterId) {
        // Kept boxed so a failed preparation and a missing result both map to -1 on return.
        Integer dataId = null;
        if (ActionService.prepareAction(28)) {
        	putInt(179, book_id);
        	// Callers in this document put 75, 76, 77 or 78 in this slot rather than a chapter id.
        	// NovelRepository passes the returned number to TabQuery.create as a table id and
        	// treats -1 as no table.
        	putInt(198, chapterId);
        	RecordTable ret = ActionService.requestSync(28, 174);
            if (ret != null) {
                dataId = (Integer) ret.getInt2(169);
            }
        }
        return dataId == null ? -1 : dataId.intValue();
    }

    /**
     * 查询列表进度表及一个或者多个章节进度表
     *
     * @param bookId          书id
     * @return 数据表id
     */
    public static int getBookProgress(int bookId) {
        // NovelRepository uses this result as the bookmark table id.
        return getChapterProgress(bookId, 78);
    }

    public static int getCurrentBookId() {
        // Returns the table id from getChapterProgress(-1, 75), which NovelRepository queries for
        // book rows, not a book id; -1 when the request fails.
        return getChapterProgress(-1, 75);
    }

    /**
     * 查询当前书籍是否已订阅
     *
     * @param bookId          书id
     * @return 是否已订阅
     */
    public static boolean isBookSubscribed(int bookId) {
        boolean ret = false;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	RecordTable result = ActionService.requestSync(28, 175);
            if (result != null) {
            	ret = ((Integer) result.getInt2(166)).intValue() == 1;
            }
        }
        return ret;
    }

    /**
     * 获取章节title
     *
     * @param bookId          书id
     * @param chapterId       章节id
     * @return 章节title
     */
    public static String getChapterTitle(int book_id, int chapterId) {
        String title = null;
        if (ActionService.prepareAction(28)) {
        	putInt(179, book_id);
        	putInt(180, chapterId);
        	RecordTable result = ActionService.requestSync(28, 176);
            if (result != null) {
            	// Null when preparation fails or no table comes back.
            	title = result.getString(156);
            }
        }
        return title;
    }

    /**
     * 获取章节数据信息
     *
     * @param bookId          书id
     * @return 章节数据信息
     */
    public static RecordTable getChapterDetail(int bookId) {
        RecordTable result = null;
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	// Returns the raw table from request 177, null when preparation fails.
        	result = ActionService.requestSync(28, 177);
        }
        return result;
    }

    /**
     * 根据url查询bookid
     *
     * @param url 书url
     * @return bookid
     */
    public static int getBookIdByUrl(String url) {
        int book_id = -1;
        if (ActionService.prepareAction(28)) {
        	putString(191, url);
        	RecordTable result = ActionService.requestSync(28, 180);
            if (result != null) {
            	// The url goes under 191, and the id comes back under 154, the same result key the
            	// index queries read.
            	book_id = (Integer)result.getInt2(154);
            }
        }
        return book_id;
    }

    /**
     * 清理book cache
     *
     * @param bookId 书id
     */
    public static void clearBookCache(int bookId) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	ActionService.requestSync(28, 183);
        }
    }

    /**
     * 设置书籍来源
     *
     * @param bookId 书id
     */
    public static void setBookSource(int bookId, String source) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	// A null or empty source is not written to key 200; request 182 still goes out with
        	// the book id.
        	if(!TextUtils.isEmpty(source)){
        		putString(200, source);
        	}
        	ActionService.requestSync(28, 182);
        }
    }

    /**
     * 强更新书籍目录
     *
     * @param bookId 书id
     */
    public static void syncBook(int bookId) {
        if (ActionService.prepareAction(28)) {
        	putInt(179, bookId);
        	ActionService.requestSync(28, 181);
        }
    }
}
