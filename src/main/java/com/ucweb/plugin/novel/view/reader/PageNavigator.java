/*
 * Keeps the paging state for one chapter at a time and turns it into ViewPager progress. It tracks
 * the lines per page (from the view height and font size) and a skip offset that shifts page
 * starts so a chosen line begins a page, and derives page counts and first lines from both.
 * Chapter moves ask NovelRepository for the neighbouring id, clear any skip by relaying out the
 * chapter, then set the pager's progress and sync it. bind and setViewHeight must come before
 * setPosition, since the line count and the pager calls depend on them. moveToNextChapter and
 * moveToPreviousChapter store the new chapter id in currentPage, which getPageCount then measures.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.util.ScreenUtil;

/**
 * 这个类的功能是维护各种跳转操作的页数据和页显示操作管理<br>
 * 其功能：<br>
 * 1、维护一套页跳转操作的当前页号、当前章数<br>
 * 2、维护各种跳转的逻辑
 */
public final class PageNavigator {
    private int pagingMode = 0; // 0表示当前章排版过了，可以进行翻页操作
    private ChapterLayoutFacade textSource = null; 
    private ViewPager viewPager; // 绑定的ViewPager
    private int viewHeight = 0;
    private int currentChapter = 0;
    private int currentPage = 0;
    private int pageSkipOffset = 0;// 首页之前跳过的行偏移
    private int linesPerPage = 0; // 每页行数
    /**
     * Set only by moveToPreviousChapter when it lands on the last page while paging mode is 1;
     * every other move, and any change of position, clears it.
     */
    private boolean pendingAutoSwitch = false;

    public final void bind(ChapterLayoutFacade txt, ViewPager vp) {
        this.textSource = txt;
        this.viewPager = vp;
    }

    public final void setViewHeight(int height) {
        viewHeight = height;
    }

    public final int getCurrentChapter() {
        return currentChapter;
    }
    /**
     * 设置当前阅读位置，并重新计算每页行数和跳过的行偏移。
     * 位置发生变化时清除pendingAutoSwitch。
     */
    public final void setPosition(int targetChapter, int targetPage, int skipOffset) {
        if(currentChapter != targetChapter || currentPage != targetPage) {
            pendingAutoSwitch = false;
        }
        if(currentChapter != targetChapter) {
            currentChapter = targetChapter;
            pendingAutoSwitch = false;
        }
        currentPage = targetPage;
        // Lines per page must be recomputed before the skip offset, because computeSkipOffset
        // divides by it.
        recalcLinesPerPage();
        computeSkipOffset(skipOffset);
    }

    public final int getCurrentPage() {
        return currentPage;
    }
    /**
     * 设置ViewPager的当前显示进度值。
     */
    public final void setProgress(int value) {
        viewPager.setCurrentProgress(value);
    }

    public static int getFontSizePx() {
        return ScreenUtil.scaleToPixels(SystemInfo.getInstance().getInt("novel_reader_font_size"));
    }

    public final int getCurrentProgress() {
        return (int) viewPager.getCurrentProgress();
    }

    public final int getPageCountOf(int index) {
        int pageCount = 1; // 没有内容时也算一页
        if (textSource.getChapterLength(index) > 0) {
            int currentPageSkip = index == currentPage ? pageSkipOffset : 0; // 当前章要算上跳过的行数
            int chapterLength = textSource.getChapterLength(index);
            // Ceiling of (skip + length) / linesPerPage, where the skip counts only when index
            // equals currentPage. Example: skip 3, 50 lines and 20 per page give 53 / 20 = 2, plus
            // 1 for the 13 lines left over, so 3 pages. linesPerPage must be positive, or this
            // divides by zero.
            pageCount = (currentPageSkip + chapterLength)/linesPerPage + ((currentPageSkip + chapterLength)%linesPerPage!=0?1:0);//有多出来的行，也算一个新页
        }
        return pageCount;
    }

    public final int getPageStartOffset(int page, int chapterIndex) { // 计算某一页的第一行行号
        return (page == 0 ? 0 : page * linesPerPage - ((page == 0 || chapterIndex != currentPage) ? 0 : pageSkipOffset));
    }

    public final int getPageFirstLine(int page) {
        // Like getPageStartOffset, but always applies the skip.
        return page == 0 ? 0 : page * linesPerPage - pageSkipOffset;
    }

    public final int getLinesPerPage() {
        return linesPerPage;
    }

    public final int getPageOfLine(int lineNumber) {
        // 返回第几页
        return (pageSkipOffset + lineNumber) / linesPerPage;
    }

    public final int getPageCount() {
        return getPageCountOf(currentPage);
    }

    public final int getLastPageOf(int index) {
        return getPageCountOf(index)-1;
    }

    /**
     * 存在跳过的行数时，重新布局当前章节并清除跳过的行数
     * @return 是否进行了重排
     */
    public final boolean flushPendingSkip() {
        boolean pendingSkip = false;
        // Only a non-zero skip triggers a relayout of the current chapter; afterwards page starts
        // are plain multiples of linesPerPage.
        if(pageSkipOffset != 0) {
            //当前章布局重来
            textSource.invalidateChapter(currentChapter, currentPage, 0);
            pageSkipOffset = 0;
            pendingSkip = true;
        }
        return pendingSkip;
    }

    /**
     * 章节重排：计算在第一页之前跳过的行号偏移
     * @param adjustedPageIndex 目标位置
     */
    public final void computeSkipOffset(int adjustedPageIndex) {
        pageSkipOffset = (linesPerPage+1 - (adjustedPageIndex+1)%linesPerPage)% linesPerPage;
    }

    public final int getLastPage() {
        return getPageCount()-1;
    }

    public final void setPagingMode(int mode) {
        if(pagingMode != mode) {
            pagingMode = mode;
        }
    }


    public final void recalcLinesPerPage() {
        // Example in pixels: view 1920, title bar 96, reserved 162, gap 48 and font 72 leave 1662,
        // and (1662 + 48) / (72 + 48) = 14 lines, because n lines need only n - 1 gaps. The
        // show-last-line setting takes one off, giving 13.
        int permitHeight = viewHeight - NovelReaderWidget.titleBarHeight - NovelReaderWidget.reservedHeight;

        linesPerPage = (permitHeight + NovelReaderWidget.pageGap)/(getFontSizePx() + NovelReaderWidget.pageGap);

        if(SystemInfo.getInstance().getBool("novel_show_last_line")) {
            linesPerPage--;
        }
    }

    /**
     * 尝试切换到上一章，切换前把正排版的章节排版好。
     */
    public final boolean moveToPreviousChapter(boolean toBottom) {
        pendingAutoSwitch = false;
        // The skip is cleared before the lookup, so the page count used below belongs to the new
        // chapter alone.
        flushPendingSkip();
        int prevChapterIndex = NovelRepository.getInstance().previousChapterId(currentChapter, currentPage);
        boolean completed = prevChapterIndex >= 0;
        if(completed) {
            currentPage = prevChapterIndex;
            if(toBottom) { // 跳到上一章最后一页
                // getPageCount now measures the chapter just stored in currentPage.
                setProgress(getPageCount()-1);
            } else {
                setProgress(0);
            }
            viewPager.syncPresentation();
            // The flag is set only when landing on the last page while the adapter last reported
            // loading, which is mode 1.
            if(toBottom && pagingMode==1) {
                pendingAutoSwitch = true;
            }
        } else {
            // There is no chapter to move to, so the view pager gets 120 here, and 119 in
            // moveToNextChapter.
            viewPager.handleMessage(120, null, null);
            pendingAutoSwitch = false;
        }
        return completed;
    }

    /**
     * 尝试切换到下一章，切换前把正排版的章节排版好。
     */
    public final boolean moveToNextChapter() {
        pendingAutoSwitch = false;
        flushPendingSkip();
        int nextChapterIndex = NovelRepository.getInstance().nextChapterId(currentChapter, currentPage);
        boolean completed = nextChapterIndex >= 0;
        if(completed) {
            currentPage = nextChapterIndex;
            setProgress(0);
            viewPager.syncPresentation();
        } else {
            viewPager.handleMessage(119, null, null);
        }
        return completed;
    }

    public final boolean prevPage() {
        pendingAutoSwitch = false;
        // Steps progress by one with no range check here and always returns true; nextPage does
        // the same upward.
        setProgress(getCurrentProgress() - 1);
        return true;
    }

    public final boolean nextPage() {
        pendingAutoSwitch = false;
        setProgress(getCurrentProgress() + 1);
        return true;
    }

    /**
     * hasNextChapter uses the same lookup as moveToNextChapter, and hasPreviousChapter the
     * same as moveToPreviousChapter.
     */
    public final boolean hasNextChapter() {
        return NovelRepository.getInstance().nextChapterId(currentChapter, currentPage) >= 0;
    }

    public final boolean hasPreviousChapter() {
        return NovelRepository.getInstance().previousChapterId(currentChapter, currentPage)>=0;
    }

    public final int getPagingMode() {
        return pagingMode;
    }

    public final boolean isPendingAutoSwitch() {
        return pendingAutoSwitch;
    }
}
