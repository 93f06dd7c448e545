/*
 * Hosts a horizontally sliding pager of reading pages and keeps it in step with a page navigator
 * and a chapter layout model. The constructor only creates the navigator, the adapter and the
 * pager. setupPager must run before any seek, command or configuration change, because those
 * dereference the layout model it creates. Commands move by page or chapter, lay pages out again
 * after font or display changes, or store the theme. notifyPageChanged reports the chapter, page,
 * line offset and first two lines to the parent as message 123. Messages from the pager are
 * answered locally for a few ids and otherwise forwarded to the parent.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.flip.snap.SnapFlipController;
import com.ucweb.ui.view.pager.progress.touch.TouchProgressController;
import com.ucweb.ui.view.pager.presenter.slide.HorizontalSlidePresenter;
import com.ucweb.util.ViewLayoutUtils;

@SuppressLint("ViewConstructor")
public class NovelPageWidget
        extends FrameLayout implements CommandHandler, MessageHandler {

    /**
     * Display size in pixels, read again on configuration changes; the width sizes the layout
     * model and the height sizes the navigator.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Stays null until setupPager runs.
     */
    private ChapterLayoutFacade pageModel = null;
    private final MessageHandler parentHandler;
    final PageNavigator readerState;
    private final PageAdapter pagerAdapter;
    final ViewPager pager;

    public NovelPageWidget(Context context, MessageHandler messagehandler) {
        super(context);
        parentHandler = messagehandler;
        readerState = new PageNavigator();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().
                getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        readerState.setViewHeight(screenHeight);
        pagerAdapter = new PageAdapter(context, this);
        pager = new ViewPager(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent) {
        return pager.dispatchTouchEvent(motionevent);
    }

    @Override
    public void setOnTouchListener(OnTouchListener ontouchlistener) {
        pager.setOnTouchListener(ontouchlistener);
    }

    public final void setupPager() {
        // Lines per page are recomputed before the layout model is built from the current width.
        readerState.recalcLinesPerPage();
        int width = screenWidth;
        int height = screenHeight;
        pageModel = new ChapterLayoutFacade(this, width);
        // The navigator and the adapter are bound to the model before setAdapter, so both are
        // ready when the pager takes the adapter.
        readerState.bind(pageModel, pager);
        pagerAdapter.bind(readerState, pageModel);
        pager.setObserver(this);
        pager.setAdapter(pagerAdapter);
        TouchProgressController touchprogresscontroller = new TouchProgressController();
        pager.setFlipManipulator(touchprogresscontroller);
        HorizontalSlidePresenter horizontalslidepresenter = new HorizontalSlidePresenter();
        pager.setPresenter(horizontalslidepresenter, false);
        SnapFlipController snapflipcontroller = new SnapFlipController();
        snapflipcontroller.shortenDuration();
        pager.getFlipManipulator().setFlipController(snapflipcontroller);
        pager.getFlipManipulator().addListener(new PageScrollListener(this));
        addView(pager, ViewLayoutUtils.FILL_PARAMS);
    }

    public final boolean seekToPosition(int chapterIndex, int pageIndex, int offset) {
        int lineIndex = pageModel.layoutChapter(chapterIndex, pageIndex, offset);
        boolean flag = lineIndex >= 0;
        if (!flag) {
            lineIndex = 0;
        }
        readerState.setPosition(chapterIndex, pageIndex, lineIndex);
        // The page index is passed as onPageFlip's first argument, and the page that holds the
        // found line becomes the target progress.
        onPageFlip(pageIndex, readerState.getPageOfLine(lineIndex));
        return flag;
    }

    public final void updatePageBounds(int chapterIndex, int pageIndex, int offset) {
        pageModel.invalidateChapter(chapterIndex, pageIndex, offset);
    }

    /**
     * Returns true when the given index already has lines or lays out from offset 0; otherwise the
     * pager goes to progress 0. Either way, switchPage sends notifyPageChanged.
     */
    private boolean onPageFlip(int chapterIndex, int progress) {
        boolean flag = false;
        // Because of short-circuit evaluation, layoutChapter runs only when the stored length is 0
        // or less.
        if (pageModel.getChapterLength(chapterIndex) > 0 ||
                pageModel.layoutChapter(readerState.getCurrentChapter(), chapterIndex, 0) >= 0) {
            flag = true;
        }
        if (!flag) {
            switchPage(0);
        } else {
            switchPage(progress);
        }
        return flag;
    }

    private void switchPage(int progress) {
        // While an automatic switch is pending, the pager is left alone and the navigator's
        // progress goes to the last page of the current index, unless that index is -1.
        if (readerState.isPendingAutoSwitch()) {
            if (readerState.getCurrentPage() != -1) {
                readerState.setProgress(readerState.getLastPageOf(readerState.getCurrentPage()));
            }
        } else {
            pager.setCurrentProgress(progress, true);
        }
        notifyPageChanged();
    }

    @Override
    public boolean handleMessage(int i, Message2 m, Message2 m2) {
        boolean flag = true;
        // Chapter switch requests are answered here and not passed to the parent.
        boolean consumed = false;
        switch (i) {
            // Fills the caller's message with the current chapter, the current page and offset 0.
            // consumed stays false here, so the message still goes to the parent afterwards.
            case 125:
                m.put(139, Integer.valueOf(readerState.getCurrentChapter())).
                        put(140, Integer.valueOf(readerState.getCurrentPage())).
                        put(141, Integer.valueOf(0));
                break;

            // In mode 1 this shows the loading toast. In mode 0 it shows a toast only when
            // hasNextChapter is false. The message is consumed either way.
            case 119:
                ResourceManager resourcemanager = ResourceManager.getInstance();
                // Any other paging mode shows no toast.
                switch (readerState.getPagingMode()) {
                    case 1:
                        UcToast.showText(resourcemanager.getString("novel_page_data_loading", "novel_page_data_loading"), ToastDuration.Short);
                        break;

                    case 0:
                        if (!readerState.hasNextChapter()) {
                            UcToast.showText(resourcemanager.getString("novel_no_next_chapter", "novel_no_next_chapter"), ToastDuration.Short);
                        }
                        break;
                }
                consumed = true;
                break;

            // Same as 119, but mode 0 checks hasPreviousChapter.
            case 120:
                ResourceManager resourceManager1 = ResourceManager.getInstance();
                switch (readerState.getPagingMode()) {
                    case 1:
                        UcToast.showText(resourceManager1.getString("novel_page_data_loading", "novel_page_data_loading"), ToastDuration.Short);
                        break;

                    case 0:
                        if (!readerState.hasPreviousChapter()) {
                            UcToast.showText(resourceManager1.getString("novel_no_pre_chapter", "novel_no_pre_chapter"), ToastDuration.Short);
                        }
                        break;
                }
                consumed = true;
                break;
        }
        // For ids not handled above, and for 125, the parent's answer becomes the return value.
        if (!consumed) {
            flag = parentHandler.handleMessage(i, m, m2);
        }
        return flag;
    }

    @Override
    public boolean processCommand(int command, Message2 mm, Message2 m2) {
        boolean flag = false;
        switch (command) {
            case 107:
                readerState.nextPage();
                flag = true;
                break;

            case 108:
                readerState.prevPage();
                return true;

            // A failed chapter move skips the notification but still reaches the final return
            // true.
            case 110:
                if (readerState.moveToPreviousChapter(false)) {
                    notifyPageChanged();
                    return true;
                }
                break;

            case 109:
                if (readerState.moveToNextChapter()) {
                    notifyPageChanged();
                    return true;
                }
                break;

            // The visible page's first line is saved before lines per page change. The skip offset
            // and the page that holds that line are then recomputed, so the same text stays on
            // screen.
            case 112:
            case 114:
            case 115:
                int firstLine = readerState.getPageFirstLine(readerState.getCurrentProgress());
                readerState.recalcLinesPerPage();
                readerState.computeSkipOffset(firstLine);
                onPageFlip(readerState.getCurrentPage(), readerState.getPageOfLine(firstLine));
                return true;

            // The line is turned into an offset before the font changes, because line numbers
            // differ after relayout. layoutChapter then maps that offset back to a line in the new
            // layout.
            case 111:
                int pageFirstLine = readerState.getPageFirstLine(readerState.getCurrentProgress());
                int lineStartOffset = pageModel.getLineStartOffset(readerState.getCurrentPage(), pageFirstLine);
                pageModel.setFontSize(PageNavigator.getFontSizePx());
                int newPageInfo = pageModel.layoutChapter(readerState.getCurrentChapter(), readerState.getCurrentPage(), lineStartOffset);
                readerState.recalcLinesPerPage();
                readerState.computeSkipOffset(newPageInfo);
                onPageFlip(readerState.getCurrentPage(), readerState.getPageOfLine(newPageInfo));
                return true;

            case 116:
                // mm must hold an Integer under key 100, or the unboxing fails. The index is saved
                // in system settings before the pager re-syncs its presentation.
                int themeIndex = (Integer) mm.get(100);
                SystemInfo.getInstance().setInt("novel_reader_theme_index", themeIndex);
                pager.syncPresentation();
                return true;

            // Unknown commands return false.
            default:
                return flag;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().
                getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        readerState.setViewHeight(screenHeight);
        // The offset of the current first line is captured before the height, lines per page and
        // width change. seekToPosition then lays out the chapter again from that offset.
        int firstLine = readerState.getPageFirstLine(readerState.getCurrentProgress());
        int lineOffset = pageModel.getLineStartOffset(readerState.getCurrentPage(), firstLine);
        readerState.recalcLinesPerPage();
        ChapterLayoutFacade chapterlayoutfacade = pageModel;
        int width = screenWidth;
        int height = screenHeight;
        chapterlayoutfacade.setViewWidth(width);
        seekToPosition(readerState.getCurrentChapter(), readerState.getCurrentPage(), lineOffset);
    }

    final void notifyPageChanged() {
        // Recycled right after the parent's call, so the parent must not keep the message.
        Message2 message2 = Message2.obtain();
        int firstLine = readerState.getPageFirstLine(readerState.getCurrentProgress());
        int lineOffset = pageModel.getLineStartOffset(readerState.getCurrentPage(), firstLine);
        String s = pageModel.getLineText(readerState.getCurrentPage(), firstLine);
        int nextLine = firstLine + 1;
        String s1 = s + (nextLine < pageModel.getChapterLength(readerState.getCurrentPage())
                ? pageModel.getLineText(readerState.getCurrentPage(), nextLine) : "");
        message2.put(71, Boolean.valueOf(true)).
                put(139, Integer.valueOf(readerState.getCurrentChapter())).
                put(140, Integer.valueOf(readerState.getCurrentPage())).
                put(141, Integer.valueOf(lineOffset)).
                put(84, s1);
        parentHandler.handleMessage(123, message2, null);
        message2.recycle();
    }

}
