/*
 * Hosts the novel reader by stacking a page view, a bottom status bar, a night-mode mask and a
 * menu in one frame, and routes numbered messages and commands between them and an outside
 * listener. Messages from the children arrive through handleMessage, which handles some itself,
 * adds the current book, chapter, page and source fields to others, and passes every unhandled one
 * to the listener. Commands arrive through processCommand and are sent on to the page view, status
 * bar, menu or mask. The widget also keeps the current and last reading positions, saves progress
 * through ReaderServiceClient, and rebuilds the screen regions in PageRegions from the display
 * size.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.BookInfo;
import com.ucweb.plugin.novel.data.ChapterInfo;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.data.ReaderServiceClient;
import com.ucweb.plugin.novel.data.ReadingPosition;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.FullScreenHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ScreenWakeLock;
import com.ucweb.util.ViewLayoutUtils;

/**
 * @brief 阅读器主视图，形成三级显示结构：<br/>
 * 阅读器视图 ———— 阅读器控制菜单 ———— 阅读器状态栏
 */
@SuppressLint("ViewConstructor")
public class NovelReaderWidget extends FrameLayout implements CommandHandler, MessageHandler {
    // 用于设置阅读器宽高度相关的常数
    public static int pageGap = ScreenUtil.scaleToPixels(16.0F);// 行间距
    public static final int sizeMedium = ScreenUtil.scaleToPixels(26.0F);
    /**
     * PageNavigator.recalcLinesPerPage subtracts reservedHeight and titleBarHeight from the view
     * height and uses pageGap as the line gap, so changing any of them changes the number of lines
     * per page.
     */
    public static final int reservedHeight = ScreenUtil.scaleToPixels(54.0F); // 文字块预留的高度
    public static final int titleBarHeight = ScreenUtil.scaleToPixels(32.0F); // 文字块预留的高度
    public static final int statusBarBottomMargin = ScreenUtil.scaleToPixels(18.0F); // 状态栏跟底部的边距
    public static final int smallPadding = ScreenUtil.scaleToPixels(12.0F);// 一个小的边距
    // The page background drawable is used at its own size, as the page canvas draws it.
    public static final int pageBackgroundSize = -1;

    /**
     * Receives every message this widget does not mark as handled, and is also called directly by
     * several handled cases.
     */
    private final MessageHandler listener; // 监听者
    private final NovelPageWidget pageWidget; // 页绘制视图
    final NovelReaderMenuView menuView;// 菜单显示视图
    private final NovelReaderStatusBar statusBar; // 状态栏视图
    /**
     * Filled from the display size by updateLayoutRegions, which runs on construction and on every
     * configuration change.
     */
    final PageRegions regions; // 手势区域管理类
    private final NightModeMaskView nightMask; // 夜间模式的遮罩视图

    /**
     * Display size in pixels as last read by updateLayoutRegions.
     */
    private int screenWidth = 0; // 用于保存手势区域信息表的设备的宽高度数值
    private int screenHeight = 0;

    /**
     * bookId starts at 0, while processCommand treats -1 as no book. A chapterIndex of -1 means
     * the chapter is unknown: saveReadProgress then skips, and command 119 loads the saved
     * position.
     */
    private int bookId = 0; // 记录当前的书籍id、章节索引号、当前章节页号、章节标题
    private int chapterIndex = 0;
    private int pageIndex = 0;
    private String chapterTitle = "";
    private String sourceUrl = "";
    private String sourceName = "";
    /**
     * Position as of the last message 123 that changed it; comparing it with the current position
     * picks the 304 or 305 message and decides which chapters are reported to the service.
     */
    private int lastBookId = 0; // 记录上一次的书籍id、章节索引号和页号，用于判断阅读位置是否变化
    private int lastChapterIndex = 0;
    private int lastPageIndex = 0;
    /**
     * Written by command 117 and applied by command 118, so 118 needs an earlier 117; otherwise
     * the initial 0 is applied as the requested orientation.
     */
    private int savedOrientation = 0; // 保存进入阅读器前的横竖屏状态
    /**
     * Incremented on each position change in message 123 and reset to 0 when command 106 opens a
     * different book; at 10 or more it allows message 208.
     */
    private int switchCount = 0; // 阅读器的切章或翻页次数，达到一定次数后请求添加到最近阅读

    /**
     * Needs an Activity context, because updateLayoutRegions casts it. The addView order sets the
     * drawing order: the page first, then the status bar, the night mask and the menu on top. The
     * menu therefore covers everything, and the mask covers the page and the status bar but not
     * the menu.
     */
    public NovelReaderWidget(final Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        // 初始化页面绘制类、菜单视图、状态栏
        pageWidget = new NovelPageWidget(context, this);
        menuView = new NovelReaderMenuView(context, this);
        statusBar = new NovelReaderStatusBar(context);
        regions = new PageRegions(); // 手势区域管理器
        nightMask = new NightModeMaskView(context);
        // 更新屏幕物理数据
        updateLayoutRegions(); // 更新手势区域坐标信息
        setFocusableInTouchMode(true); // 设置能获取系统按键
        menuView.setVisibility(View.INVISIBLE);// 菜单刚开始隐藏

        pageWidget.setupPager(); // 页视图初始化
        addView(pageWidget, ViewLayoutUtils.FILL_PARAMS);

        // The mask stays hidden until command 117 finds night_mode turned on.
        nightMask.setVisibility(View.GONE);
        // 设置状态栏的布局参数,底部留出边距
        FrameLayout.LayoutParams statusBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        statusBarParams.setMargins(0, 0, 0, statusBarBottomMargin);

        addView(statusBar, statusBarParams);
        addView(nightMask);
        addView(menuView, ViewLayoutUtils.FILL_PARAMS);
        pageWidget.setOnTouchListener(new ReaderTouchListener(this));
    }
    /**
     * 按屏幕宽高度更新保存的手势区域信息。<br/>
     * 屏幕大小或横竖屏改变时需要重新计算
     */
    private void updateLayoutRegions() {
        // 更新屏幕物理属性
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pixel size of the Activity's default display; every region below is a fraction of these
        // two values.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        boolean rightHand = SystemInfo.getInstance().getBool("novel_use_right_hand");
        // The width is split at about 0.29 and 0.71 and the height at about 0.23 and 0.73, and
        // bounds is the middle rectangle. Example: on a 1080x1920 display bounds is (315, 443,
        // 764, 1403), because the int casts truncate 764.99 to 764.
        regions.bounds.set((int) (0.29166666F * screenWidth), (int) (0.23076923F * screenHeight), (int) (0.7083333F * screenWidth), (int) (0.7307692F * screenHeight));
        // The four rectangles set here and below are a full-height strip left of bounds, the strip
        // above bounds, the strip below bounds and a full-height strip right of bounds; with
        // bounds they tile the whole screen.
        regions.leftZone.set(0, 0, (int) (0.29166666F * screenWidth), screenHeight);
        regions.rightZone.set((int) (0.29166666F * screenWidth), 0, (int) (0.7083333F * screenWidth), (int) (0.23076923F * screenHeight));
        regions.centerZone.set((int) (0.29166666F * screenWidth), (int) (0.7307692F * screenHeight), (int) (0.7083333F * screenWidth), screenHeight);
        regions.altLeftZone.set((int) (0.7083333F * screenWidth), 0, screenWidth, screenHeight);
        // The mode is reapplied on every recalculation, using SystemInfo.getBool on
        // novel_use_right_hand.
        if(rightHand) {
            // Messages 111 and 112 store the same setting when they switch modes, so a
            // recalculation keeps the user's choice.
            regions.setRegionMode(2); // 右手模式
        } else {
            regions.setRegionMode(1); // 左手模式
        }
    }

    /**
     * 处理子视图发来的消息，未处理的交由监听者处理<br/>
     */
    @Override
    public boolean handleMessage(int msgType, Message2 prem1, Message2 prem2) {
        // When handled is true the message stops here; when it is false the message falls through
        // to the listener at the end. Cases that call the listener themselves leave handled true,
        // so the listener is not called twice.
        boolean handled = true;
        switch (msgType) {
            case 12:
            case 26: { // 附带当前阅读位置，收起菜单后再交由监听者处理
                // The position keys are added only when a message object was passed; the menu is
                // toggled and the listener is called either way.
                if (prem1 != null) {
                    prem1.put(139, bookId).put(140, chapterIndex);
                }
                toggleMenu();
                handled = false;
                break;
            }
            case 103: {
                // Runs command 109, which processCommand sends on to the page view, before the
                // listener sees 103; case 104 does the same with command 110.
                processCommand(109, null, null);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 104: {
                processCommand(110, null, null);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 106: // 附带当前阅读信息，再交由监听者处理
            case 107: {
                prem1.put(139, bookId).put(140, chapterIndex)
                        .put(141, pageIndex).put(84, chapterTitle)
                        .put(472, sourceUrl)
                        .put(473, sourceName);
                handled = false;
                break;
            }
            case 109: {
            	// The show-last-line setting is stored before command 114 reaches the page view
            	// and status bar, so they see the new value; PageNavigator.recalcLinesPerPage and
            	// PageAdapter read the same key.
            	SystemInfo.getInstance().setBool("novel_show_last_line",true);
                processCommand(114, prem1, prem2);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 110: {
            	SystemInfo.getInstance().setBool("novel_show_last_line",false);
                processCommand(114, prem1, prem2);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 111: { // 更改手势区域，左手模式
            	SystemInfo.getInstance().setBool("novel_use_right_hand", false);
                // Storing the setting lets updateLayoutRegions reapply the same mode after a
                // configuration change.
                regions.setRegionMode(1);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 112: {// 更改手势区域，右手模式
            	SystemInfo.getInstance().setBool("novel_use_right_hand", true);
                regions.setRegionMode(2);
                listener.handleMessage(msgType, prem1, prem2);
                break;
            }
            case 115: {
            	// Sends command 116 to the page view and status bar, then lets 115 fall through to
            	// the listener.
            	processCommand(116, prem1, prem2);
            	handled = false;
            	break;
            }
            case 116: {
                // Message 116 from a child becomes command 111 for the page view and status bar;
                // the listener is not called.
                processCommand(111, prem1, prem2);
                break;
            }
            case 123:
                // Acts only when key 71 holds true; if key 71 is missing or false, the code goes
                // straight to refreshMenuState.
                if(Message2.has(prem1, 71) && (Boolean)prem1.get(71)) {
                    // Keys 139, 140, 141 and 84 must be present with Integer and String values, or
                    // the casts and unboxing throw.
                    bookId = (Integer)prem1.get(139);
                    chapterIndex = (Integer)prem1.get(140);
                    pageIndex = (Integer)prem1.get(141);
                    chapterTitle = (String)prem1.get(84);
                    if(lastBookId != bookId || lastChapterIndex != chapterIndex || lastPageIndex != pageIndex) {
                        // 阅读位置发生了变化
                        if(lastBookId == bookId && lastChapterIndex == chapterIndex) { //若为同章的页面发生变化，则判定为翻页行为
                            if(pageIndex > lastPageIndex) { //若当前页大于上一保存页
                            	listener.handleMessage(304, null, null);
                            } else {
                                listener.handleMessage(305, null, null);
                            }
                        } else if(lastBookId == bookId && lastChapterIndex != chapterIndex){ //若为不同章节，则判定为切换章节
                            // Same book but a different chapter: the direction comes from the
                            // repository's ordering of the two chapter ids, not from their raw
                            // values. A different book sends neither message.
                            if(NovelRepository.getInstance().indexOfChapter(bookId, lastChapterIndex ) < NovelRepository.getInstance().indexOfChapter(bookId, chapterIndex )) { //若当前章节大于上一保存的章节
                            	listener.handleMessage(304, null, null);
                            } else {
                            	listener.handleMessage(305, null, null);
                            }
                        }
                        switchCount++; // 阅读器翻页或者切章次数+1
                        saveReadProgress(); // 记录阅读进度
                        // 有来源信息、书籍不存在且切换次数足够时，请求添加到最近阅读
                        boolean isNovelExist = false;
                        if(!TextUtils.isEmpty(sourceUrl) && !TextUtils.isEmpty(sourceName)) {
                            isNovelExist = true;
                        }
                        if(isNovelExist) {
                            if (!NovelRepository.getInstance().hasBook(bookId)) {
                                if ( switchCount >= 10 ) {
                                    String[] extra = {sourceUrl, sourceName};
                                    prem1.put(244, extra);
                                    listener.handleMessage(208, prem1, null);
                                }
                            }
                        }

                        // 当前阅读的章节存在时通知服务
                        if (NovelRepository.getInstance().getChapter(bookId, chapterIndex) != null) {
                            ReaderServiceClient.getInstance().isChapterDownloaded(bookId, chapterIndex , 1);
                        }
                        // 上一阅读的章节（如果有）存在时通知服务
                        if (lastBookId != bookId || lastChapterIndex != chapterIndex) {
                            if (NovelRepository.getInstance().getChapter(lastBookId, lastChapterIndex) != null) {
                                ReaderServiceClient.getInstance().isChapterDownloaded(lastBookId, lastChapterIndex, 2);
                            }
                        }
                        // Updated last, because every comparison above needs the old values.
                        lastBookId = bookId;
                        lastChapterIndex = chapterIndex;
                        lastPageIndex = pageIndex;
                    }
                }
            	// Runs for every message 123, whether or not the position changed.
            	refreshMenuState();
                handled = true;
                break;
            case 125:
                // Command 106 loads the position from prem1's keys. The source fields, which keep
                // their old values when prem1 brings empty ones, are then written back into prem1
                // before the listener gets it.
                processCommand(106, prem1, prem2);
                prem1.put(472, sourceUrl).put(473, sourceName);
                listener.handleMessage(msgType, prem1, prem2);
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        if(handled) {
            return true;
        }
        return listener.handleMessage(msgType, prem1, prem2);
    }

    @SuppressLint("Wakelock")
	@Override
    public boolean processCommand(int cmd, Message2 prem1, Message2 prem2) {
        // Returns false only for commands not listed below.
        boolean processed = true;
        switch(cmd) {
            case 0: // 传递给各子视图
                statusBar.processCommand(cmd, prem1, prem2);
                menuView.processCommand(cmd, prem1, prem2);
                pageWidget.processCommand(cmd, prem1, prem2);
                nightMask.processCommand(cmd, prem1, prem2);
                break;
            case 23:
                // For a book the repository flags, sends message 31 with the book id to the
                // listener; the message is recycled after the call returns.
                if (bookId != -1) {
                    BookInfo book = NovelRepository.getInstance().getBook(bookId);
                    if (book != null && NovelRepository.isFlagged(book.bookId)) {
                        Message2 prem = Message2.obtain();
                        prem.put(139, bookId);
                        listener.handleMessage(31, prem, null);
                        prem.recycle();
                    }
                }
                break;
            case 106: {
                // Without key 139 this command does nothing.
                if (prem1 != null && Message2.has(prem1, 139)) {
                    int newBookId = (Integer) prem1.get(139);
                    int jumpLine;
                    int jumpPage;
                    // Both keys 140 and 141 are needed to use them. Otherwise the saved reading
                    // position is used, and if there is none, chapter -1 and 0 are used, which
                    // saveReadProgress skips and command 119 resolves.
                    if ( Message2.has(prem1, 140) && Message2.has(prem1, 141) ) {
                        jumpPage = (Integer) prem1.get(140);
                        jumpLine = (Integer) prem1.get(141);
                    } else {
                        ReadingPosition position = NovelRepository.getInstance().getReadingPosition(newBookId);
                        if ( position != null ) {
                            jumpPage = position.chapterId;
                            jumpLine = position.offset;
                        } else {
                            jumpLine = 0;
                            jumpPage = -1;
                        }
                    }

                    // Moving to another book clears the source info, evicts the old book's
                    // chapters from the repository and restarts switchCount, all before the new
                    // source info is read below.
                    if(bookId != -1 && bookId != newBookId) {
                        sourceName = "";
                        sourceUrl = "";
                        NovelRepository.getInstance().evictChapters(bookId);
                        switchCount = 0;
                    }

                    String novelUrl = (String)Message2.getOrDefault(prem1, 472, "");
                    String recommendName = (String)Message2.getOrDefault(prem1, 473, "");
                    if (!TextUtils.isEmpty(novelUrl)) {
                        sourceUrl = novelUrl; // 参数不为空时才覆盖
                    }
                    if (!TextUtils.isEmpty(recommendName)) {
                        sourceName = recommendName;
                    }
                    bookId = newBookId;
                    chapterIndex = jumpPage;
                    pageIndex = jumpLine ;
                    // When key 476 is true, the page bounds are also recomputed before seeking.
                    boolean isReInitBounds = (Boolean) Message2.getOrDefault(prem1, 476, Boolean.valueOf(false));
                    if (isReInitBounds) {
                        pageWidget.updatePageBounds(newBookId, jumpPage, jumpLine);
                    }
                    // lastBookId, lastChapterIndex and lastPageIndex are not touched here; only
                    // message 123 updates them.
                    pageWidget.seekToPosition(newBookId, jumpPage, jumpLine);
                    refreshMenuState();
                }
                break;
            }
            case 107:
            case 108:
            case 109:
            case 110:
            {
                pageWidget.processCommand(cmd, prem1, prem2);
                break;
            }
            case 111:
            case 112:
            case 114:
            case 115:
            case 116:
            {
                pageWidget.processCommand(cmd, prem1, prem2);
                statusBar.processCommand(cmd, prem1, prem2);
                break;
            }
            case 117:
                // Keeps the screen awake, calls setFullScreen with false, saves the current
                // requested orientation and forces portrait; the mask is shown only when
                // night_mode is set.
                ScreenWakeLock.getInstance().acquire();
                FullScreenHelper.setFullScreen((Activity) getContext(), false);
                savedOrientation = GlobalContext.getCurrentActivity().getRequestedOrientation();
                GlobalContext.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置为竖屏
                if(SystemInfo.getInstance().getBool("night_mode")) {
                	nightMask.setVisibility(View.VISIBLE);
                }
                break;
            case 118: 
            	// Undoes command 117: releases the wake lock, calls setFullScreen with true,
            	// restores the saved orientation, hides the mask and saves progress.
            	ScreenWakeLock.getInstance().release();
                FullScreenHelper.setFullScreen((Activity) getContext(), true);
                GlobalContext.getCurrentActivity().setRequestedOrientation(savedOrientation);
                nightMask.setVisibility(View.GONE);
                saveReadProgress(); // 记录阅读进度
                break;
            case 119:
                if(chapterIndex == -1) { // 章节未知时取保存的阅读位置
                    ReadingPosition position = NovelRepository.getInstance().getReadingPosition(bookId);
                    if (position != null) {
                        chapterIndex = position.chapterId;
                        pageIndex = position.offset;
                    }
                }
                // Seeks even when no saved position exists, in which case the chapter stays -1.
                pageWidget.seekToPosition(bookId, chapterIndex, pageIndex);
                refreshMenuState();
                break;
            case 120:
                FullScreenHelper.setFullScreen((Activity) getContext(), false);
                break;
            case 121:
            	ScreenWakeLock.getInstance().acquire();
            	break;
            case 122:
            	ScreenWakeLock.getInstance().release();
            	break;
            default:
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { // 处理菜单消失
        // Only the release of Back is handled here, and the event counts as consumed only when the
        // menu reports true under key 226. The press and all other keys get the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return toggleMenu();
        }
        return super.dispatchKeyEvent(event);
    }

    private void saveReadProgress() {
        // Skipped while the chapter is -1, that is, unknown.
        if (-1 != chapterIndex) {
            ReaderServiceClient.getInstance().updateChapterPosition(bookId, chapterIndex, pageIndex);
        }
    }

    private void refreshMenuState() {
        // A favorite id of 0 or more counts as bookmarked and sends 103 to the menu; otherwise 104
        // is sent.
        boolean isBookMarked = NovelRepository.getInstance().findFavoriteId(bookId, chapterIndex, pageIndex) >= 0;
        if(isBookMarked) {
        	menuView.processCommand(103, null, null);
        } else {
            menuView.processCommand(104, null, null);
        }
        String chapterTile = "";
        ChapterInfo chapter = NovelRepository.getInstance().getChapter(bookId, chapterIndex);
        // The same message goes to the menu and the status bar and is recycled only after both
        // calls. It carries no key 60 when the chapter is not found.
        Message2 prem = Message2.obtain();
        if (chapter != null) {
            chapterTile = chapter.title;
            prem.put(60, chapterTile);
        }
        menuView.processCommand(113, prem, null);
        statusBar.processCommand(113, prem, null);
        prem.recycle();
    }

    final boolean toggleMenu() {
        // Key 83 is set to false in prem1, and the menu answers in prem2 under key 226, which is
        // read with false as the default. The answer is copied out before both messages are
        // recycled.
        Message2 prem1 = Message2.obtain();
        prem1.put(83, false);
        Message2 prem2 = Message2.obtain();
        menuView.processCommand(105, prem1, prem2);
        boolean isMenuShowing = (Boolean) Message2.getOrDefault(prem2, 226, false);
        prem2.recycle();// 释放内存
        prem1.recycle(); // 释放内存
        return isMenuShowing;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Width and height can swap on a configuration change, so every region fraction must be
        // applied again.
        updateLayoutRegions(); // 更新手势区域
    }
}
