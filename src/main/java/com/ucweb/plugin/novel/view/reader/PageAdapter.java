/*
 * Adapter that turns the navigator's page positions into page canvas views filled with chapter
 * lines. bind must supply a PageNavigator and a ChapterLayoutFacade before getCount or getView
 * runs, since both read them. getView maps a negative position to the last page of the previous
 * chapter and a position past the page count to the first page of the next chapter, laying out
 * that chapter first. A negative layout result draws the page in loading mode and sets the
 * navigator's paging mode to 1; otherwise the mode is set to 0.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ucweb.callback.MessageHandler;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public final class PageAdapter extends BaseAdapter {
    // 对小说文本的排版处理
    private final Context context; ///< 上下文
    private final MessageHandler listener; ///< 监听者
    private PageNavigator pageState;
    private ChapterLayoutFacade textSource;

    public PageAdapter(Context context, MessageHandler eventSink) {
        this.context = context;
        listener = eventSink;
    }

    public final void bind(PageNavigator pages, ChapterLayoutFacade text) {
        pageState = pages;
        textSource = text;
    }

    @Override
    public final Object getItem(int position) {
        // Only getCount and getView are supported; this method and getItemId throw
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("this mehtod is not implment.");
    }

    @Override
    public final long getItemId(int position) {
        throw new UnsupportedOperationException("this mehtod is not implment.");
    }

    @Override
    public final int getCount() {
        return pageState.getPageCount();
    }

    @Override
    public final View getView(int position, View pageView, ViewGroup parent) {
        // The navigator's getCurrentPage value is used here as the chapter id passed to layout and
        // line reads, and -1 shows the page in loading mode.
        int curChapter = pageState.getCurrentPage();
        boolean isLoading = (curChapter == -1);
        if(!isLoading) {
            if(position == 0 && curChapter >= 0) {
                // Only position 0 triggers layout of the current chapter; other in-range positions
                // rely on an earlier layout.
                int segmentIndex = textSource.layoutChapter(pageState.getCurrentChapter(), curChapter, 0);
                isLoading = (segmentIndex < 0);
            }

            if(position < 0) {
                int prevChapter = NovelRepository.getInstance().previousChapterId(pageState.getCurrentChapter(), curChapter);
                // Returns null when the repository has no previous chapter id; the next-chapter
                // branch does the same.
                if(prevChapter < 0) return null;

                if (textSource.layoutChapter(pageState.getCurrentChapter(), prevChapter, 0) < 0) {
                    isLoading = true;
                } else {
                    position = pageState.getLastPageOf(prevChapter);
                    curChapter = prevChapter;
                }
            } else if(position >= pageState.getPageCountOf(curChapter)) {
                int nextChapter = NovelRepository.getInstance().nextChapterId(pageState.getCurrentChapter(), curChapter);
                if(nextChapter < 0) return null;

                if (textSource.layoutChapter(pageState.getCurrentChapter(), nextChapter, 0) < 0) {
                    isLoading = true;
                } else {
                    position = 0;
                    curChapter = nextChapter;
                }
            }
        }

        // A recycled view is reused when given, and it must be a NovelPageCanvasView.
        NovelPageCanvasView pageCanvasView = (NovelPageCanvasView)pageView;
        if(pageCanvasView == null) {
            pageCanvasView = new NovelPageCanvasView(context, listener);
        }

        int fontSize = PageNavigator.getFontSizePx();
        int lineCount = pageState.getLinesPerPage();
        int textColorIndex = SystemInfo.getInstance().getInt("novel_reader_theme_index");
        boolean isNightMode = SystemInfo.getInstance().getBool("night_mode");

        List<String> pageLines = new ArrayList<String>();
        if(!isLoading) {
            // recalcLinesPerPage takes one off the fitting line count when novel_show_last_line is
            // set, and here and in readLines it is added back. Each page therefore draws one line
            // more than it advances: with 20 fitting lines, pages step by 19 and show 20, so the
            // last line of a page repeats at the top of the next.
            if (SystemInfo.getInstance().getBool("novel_show_last_line")) {
                lineCount++;
            }
            pageLines = readLines(position, curChapter);
            pageState.setPagingMode(0);
        } else {
            pageState.setPagingMode(1);
        }

        pageCanvasView.setPage(fontSize, lineCount, textColorIndex, isNightMode, pageLines, isLoading);
        pageCanvasView.invalidate(); // 手动调用
        return pageCanvasView;
    }

    private List<String> readLines(int targetPage, int targetChapter) {
        List<String> segmentLines = new ArrayList<String>();
        int startLine = pageState.getPageStartOffset(targetPage, targetChapter);
        int lineCount = pageState.getLinesPerPage();

        if(SystemInfo.getInstance().getBool("novel_show_last_line")) {
            lineCount++;
        }
        for (int i=0; i<lineCount && startLine + i + 1 <= textSource.getChapterLength(targetChapter); i++) {
            segmentLines.add(textSource.getLineText(targetChapter, startLine + i));
        }
        return segmentLines;
    }
}
