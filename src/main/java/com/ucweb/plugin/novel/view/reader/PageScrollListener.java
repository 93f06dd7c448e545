/*
 * Reacts to the pager's scroll progress, a page position that may be fractional. Past the first
 * page it tries the previous chapter, and past the last page the next chapter; when that fails it
 * pins the pager to the chapter's edge. It reports a page change only when the pager rests on a
 * whole page inside the chapter.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.ui.view.pager.progress.ProgressListener;

final class PageScrollListener implements ProgressListener
{      
    
    PageScrollListener(NovelPageWidget widget)
    {
        this.widget = widget;
    }

    @Override
    public final void onProgress(float p_value)
    {
        boolean reachedStart = false;  //是否停在了章节第一页
        boolean reachedEnd = false;    //是否停在了章节最后一页
        
        float currentPageNum = p_value;
           
        // A value of -1 or less means the pager has scrolled a whole page before page 0.
        if(currentPageNum <= -1)  //还有一页时跳到新章节
        {
            //尝试设置当前章节为前一章节
            if(widget.readerState.moveToPreviousChapter(true)) return;
            
            //如果设置失败则保持在第一页
            widget.pager.setCurrentProgress(0);
            reachedStart = true;
        }
        else if(currentPageNum >= widget.readerState.getPageCount())  //已经是最后一页时跳到下一章节
        {
            //尝试设置当前章节为下一章节
            if(widget.readerState.moveToNextChapter()) return;
            
            //如果设置失败则保持在最后一页
            widget.pager.setCurrentProgress(widget.readerState.getLastPage());
            reachedEnd = true;
        }
        
        //如果是第一页则检测是否是上一章节跳转的，刷新列表
        if(currentPageNum == 0 && widget.readerState.flushPendingSkip())
            widget.pager.syncPresentation();
                        
        //如果没有停在章节边界，通知页面已变化
        if((int)Math.floor(currentPageNum) == currentPageNum 
                && !reachedStart && !reachedEnd)
        {              
            widget.notifyPageChanged();
        }               
    }   
    
    final NovelPageWidget widget;
}
