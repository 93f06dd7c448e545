/*
 * Shows a book's contents panel: a title row with a menu button and the book title, above two tabs
 * holding the catalog list and the bookmark list. The owner drives it through processCommand.
 * Command 5 loads a book: it stores the book and chapter ids, reloads favorites from
 * NovelRepository, refreshes both adapters, scrolls the catalog and sets the title. Commands 0 and
 * 1 re-theme and refresh the tab widget and the bookmark panel. Outgoing requests to open a
 * chapter or a bookmark go through the static helpers to the receiver given at construction, and
 * handleMessage forwards everything else there unchanged.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.FavoriteEntry;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.view.reader.NovelReaderMenuItem;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.ScreenUtil;

import java.util.List;

/**
 * 书籍内容面板: 标题行 + 目录 / 书签两个 Tab
 */
@SuppressLint("ViewConstructor")
public class NovelContentWidget extends LinearLayout
        implements CommandHandler, MessageHandler, DialogEventListener {

    /** Tab 栏高度 */
    private static final int TAB_BAR_HEIGHT = ScreenUtil.scaleToPixels(60);
    /** Tab 栏指示器高度 */
    private static final int CURSOR_HEIGHT = ScreenUtil.scaleToPixels(3);
    /** Tab 文字大小 */
    static final int TAB_TEXT_SIZE = ScreenUtil.scaleToPixels(22);
    static final int SMALL_ICON_SIZE = ScreenUtil.scaleToPixels(16);
    static final int TITLE_PADDING = ScreenUtil.scaleToPixels(20);
    static final int ITEM_MARGIN = ScreenUtil.scaleToPixels(11);
    /** 标题行高度 */
    private static final int TITLE_ROW_HEIGHT = ScreenUtil.scaleToPixels(60);
    /** 菜单图标宽度 */
    private static final int MENU_ICON_WIDTH = ScreenUtil.scaleToPixels(70);
    /** 菜单图标高度 */
    private static final int MENU_ICON_HEIGHT = ScreenUtil.scaleToPixels(60);
    static final int LARGE_ICON_SIZE = ScreenUtil.scaleToPixels(35 / 2F);
    static final int SMALL_TEXT_SIZE = ScreenUtil.scaleToPixels(12);

    /**
     * Truncated to int: with a TAB_TEXT_SIZE of 22 px this is 33.
     */
    static final int MENU_BUTTON_SIZE = (int)(TAB_TEXT_SIZE * 1.5D);
    static final int LIST_ITEM_HEIGHT = ScreenUtil.scaleToPixels(45);
    static final int NO_OFFSET = ScreenUtil.scaleToPixels(0);
    static final int TEXT_OFFSET = ScreenUtil.scaleToPixels(17);
    /**
     * Vertical offset that centres a LARGE_ICON_SIZE icon inside a MENU_BUTTON_SIZE box; e.g. (33
     * - 17) / 2 = 8 px, plus NO_OFFSET.
     */
    static final int ICON_TOP_OFFSET = (MENU_BUTTON_SIZE - LARGE_ICON_SIZE) / 2 + NO_OFFSET;
    static final int BUTTON_TEXT_SIZE = ScreenUtil.scaleToPixels(41 / 2F);
    static final int BUTTON_PADDING = ScreenUtil.scaleToPixels(15);

    private static final int BOOKMARK_ICON_SIZE = (int)(TAB_TEXT_SIZE * 1.5D);
    static final int BOOKMARK_ROW_HEIGHT = ScreenUtil.scaleToPixels(45);
    static final int BOOKMARK_NO_OFFSET = ScreenUtil.scaleToPixels(0);
    static final int BOOKMARK_TEXT_OFFSET = ScreenUtil.scaleToPixels(17);
    /**
     * Same centring rule for the bookmark row: BUTTON_TEXT_SIZE is centred inside
     * BOOKMARK_ICON_SIZE, plus BOOKMARK_NO_OFFSET.
     */
    static final int BOOKMARK_ICON_TOP = (BOOKMARK_ICON_SIZE - BUTTON_TEXT_SIZE) / 2 + BOOKMARK_NO_OFFSET;
    static final int BOOKMARK_ICON_BOTTOM = BOOKMARK_ICON_SIZE + BOOKMARK_NO_OFFSET;
    static final int BOOKMARK_TEXT_TOP = ScreenUtil.scaleToPixels(17);

    /**
     * Pixel size applied to the title with COMPLEX_UNIT_PX, so no further scaling happens.
     */
    private int titleTextSize = ScreenUtil.scaleToPixels(22);
    /**
     * Handler that gets every outgoing message, both from the static helpers and from
     * handleMessage.
     */
    final MessageHandler receiver;
    private ScrollTabWidget tabWidget = null;
    private ListView catalogList = null;
    private ListView bookmarkList = null;
    private ChapterPanel bookmarkTab = null;
    private LinearLayout titleRow = null;
    private NovelReaderMenuItem menuItem = null;
    private TextView titleView = null;

    /** 目录适配器 */
    private ContentAdapter catalogAdapter = null;
    /** 书签适配器 */
    private NovelContentAdapter bookmarkAdapter = null;

    /** 当前书籍 id */
    int currentBookId = -1;
    /** 当前章节 */
    private int currentChapterIndex = -1;
    /**
     * Favorites of the current book, reloaded on every command 5; null or empty makes the bookmark
     * tab show its empty state.
     */
    List<FavoriteEntry> chapterList = null;

    /** 发送消息 11: 书籍 + 章节, 位置为 0 */
    static void openChapter(NovelContentWidget widget, int bookId, int chapterIndex) {
        // Position key 141 is always 0 here, so the chapter opens from its start, unlike
        // openBookmark.
        Message2 msg = Message2.obtain().put(139, Integer.valueOf(bookId)).put(140, Integer.valueOf(chapterIndex))
                .put(141, Integer.valueOf(0));
        widget.receiver.handleMessage(11, msg, null);
        // The message is recycled as soon as handleMessage returns, so a handler may use it only
        // during the call.
        msg.recycle();
    }

    /** 发送消息 27: 书籍 + 章节 + 位置 */
    static void openBookmark(NovelContentWidget widget, int bookId, int chapterIndex, int position) {
        // Same keys as openChapter plus the saved position and flag 476 set to true; it is sent as
        // message 27 instead of 11.
        Message2 msg = Message2.obtain().put(139, Integer.valueOf(bookId)).put(140, Integer.valueOf(chapterIndex))
                .put(141, Integer.valueOf(position)).put(476, Boolean.valueOf(true));
        widget.receiver.handleMessage(27, msg, null);
        msg.recycle();
    }

    public NovelContentWidget(Context context, MessageHandler msgHandler) {
        super(context);
        this.receiver = msgHandler;
        setOrientation(VERTICAL);

        tabWidget = new ScrollTabWidget(context);
        catalogList = new ListView(context);
        bookmarkTab = new ChapterPanel(this, context);
        // The bookmark list belongs to ChapterPanel, so the panel must exist before its list view
        // can be set up here.
        bookmarkList = bookmarkTab.getListView();

        catalogAdapter = new ContentAdapter(this);
        // Both adapters are built with this widget as their argument.
        bookmarkAdapter = new NovelContentAdapter(this, (byte) 0);

        // 标题行: 菜单按钮 + 标题
        titleRow = new LinearLayout(getContext());
        titleRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, TITLE_ROW_HEIGHT));
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        menuItem = new NovelReaderMenuItem(context, this);
        titleRow.addView(menuItem);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Weight 1 lets the title take the row width left over after the menu item; long titles
        // are cut with an ellipsis at the end.
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0F));
        titleView.setGravity(Gravity.LEFT);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setClickable(false);
        titleRow.addView(titleView);

        catalogList.setDivider(null);
        catalogList.setDividerHeight(0);
        // Dividers are turned off on both lists.
        bookmarkList.setDivider(null);
        bookmarkList.setDividerHeight(0);
        catalogList.setAdapter(catalogAdapter);
        bookmarkList.setAdapter(bookmarkAdapter);
        catalogList.setFastScrollEnabled(true);
        bookmarkList.setFastScrollEnabled(true);

        // The tabs are added in order, so the catalog is index 0 and the bookmarks index 1,
        // matching the per-index colour calls below.
        tabWidget.addTab(catalogList, "novel_catalog");
        tabWidget.addTab(bookmarkTab, "novel_bookmark");
        tabWidget.setTabItemTextColor(1, 829261056);
        tabWidget.setTabItemTextColor(0, -131001401);
        tabWidget.setCursorColor(829261056);
        tabWidget.setCursorBackgroundDrawable(1066844338);
        tabWidget.setTabItemTextSize(TAB_TEXT_SIZE);
        tabWidget.setTabbarHeight(TAB_BAR_HEIGHT);
        tabWidget.setCursorHeight(CURSOR_HEIGHT);

        addView(titleRow);
        // Weight 1 gives the tab widget all the height below the fixed TITLE_ROW_HEIGHT title row.
        addView(tabWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));

        // Runs once at construction so the first display already has refreshed tabs and the
        // current theme.
        refresh();
        onThemeChanged();
    }

    @Override
    public final void refresh() {
        tabWidget.refresh();
    }

    @Override
    public final void onThemeChanged() {
        // Every colour and drawable is read from the current theme on each call, so calling this
        // again after a theme switch repaints the whole header and catalog.
        titleRow.setBackgroundDrawable(
                ThemeHolder.getTheme().getDrawable(388387698));
        titleRow.setPadding(0, 0, 0, 0);
        menuItem.setSingleState(12,
                ThemeHolder.getTheme().getDrawable(79058542,
                        MENU_ICON_WIDTH, MENU_ICON_HEIGHT));
        titleView.setTextColor(ThemeHolder.getTheme().getColor(-1572782760));
        tabWidget.setTabbarBg(ThemeHolder.getTheme().getColorDrawable(1853860688));
        catalogList.setSelector(new ColorDrawable(
                ThemeHolder.getTheme().getColor(-1487148750)));
        // A transparent cache colour hint keeps the list from painting a solid background while it
        // scrolls over the themed one.
        catalogList.setCacheColorHint(Color.TRANSPARENT);
        tabWidget.onThemeChanged();
    }

    @Override
    public boolean processCommand(int command, Message2 msg1, Message2 msg2) {
        // Always returns false, so callers never see a command as consumed.
        switch (command) {
            case 1:
                tabWidget.refresh();
                tabWidget.processCommand(400, null, null);
                // Only the refresh command reaches the bookmark panel; the constructor's refresh()
                // call does not.
                bookmarkTab.processCommand(1, null, null);
                break;
            case 0:
                onThemeChanged();
                tabWidget.processCommand(406, null, null);
                bookmarkTab.processCommand(0, null, null);
                break;
            case 301:
                catalogAdapter.notifyDataSetChanged();
                break;
            case 5:
                // Missing keys default to -1 for both the book and the chapter.
                int bookId = (Integer) Message2.getOrDefault(msg1, 139, Integer.valueOf(-1));
                int chapterIdx = (Integer) Message2.getOrDefault(msg1, 140, Integer.valueOf(-1));
                currentBookId = bookId;
                currentChapterIndex = chapterIdx;
                chapterList = NovelRepository.getInstance().listFavorites(bookId);
                catalogAdapter.notifyDataSetChanged();
                bookmarkAdapter.notifyDataSetChanged();
                if (chapterList != null && !chapterList.isEmpty()) {
                    bookmarkTab.showList();
                } else {
                    bookmarkTab.showEmpty();
                }
                // If the current chapter's row index is above zero it is reduced by one, so one
                // row before the chapter shows at the top and the chapter is second; e.g. 5
                // becomes selection 4, while 0 stays 0.
                int foundIndex = NovelRepository.getInstance().indexOfChapter(currentBookId, currentChapterIndex);
                if (foundIndex > 0) {
                    foundIndex--;
                }
                catalogList.setSelection(foundIndex);
                NovelRepository.getInstance();
                BookInfo bookInfo = NovelRepository.getBook(currentBookId);
                if (bookInfo != null) {
                    // When the repository has no such book, the title is cleared rather than left
                    // from the previous book.
                    titleView.setText(bookInfo.title);
                } else {
                    titleView.setText("");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(int what, Message2 msg1, Message2 anchor) {
        // Passes every message on unchanged, so ChapterPanel, the menu item and the adapters reach
        // the owner through this widget.
        return receiver.handleMessage(what, msg1, anchor);
    }
}
