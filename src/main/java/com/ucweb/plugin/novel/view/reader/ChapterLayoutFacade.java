/*
 * Delegates every layout call to a ChapterLayoutEngine that it owns, and passes itself as that
 * engine's listener. Any message the engine does not handle comes back here and is forwarded to
 * the handler given to the constructor. Width, font size and invalidation calls change the
 * engine's cached layouts, while the query methods only read them.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public final class ChapterLayoutFacade implements MessageHandler
{
    public ChapterLayoutFacade(final MessageHandler serviceClient, int viewWidth)
    {
        handler = serviceClient;
        layout = new ChapterLayoutEngine(this, viewWidth);
    }
    
    public final void setViewWidth(int p_newViewWidth)
    {
        layout.setViewWidth(p_newViewWidth);
    }
    
    
    public final int layoutChapter(int p_currentChapterId, int p_newChapterId, int p_offset)
    {
        return layout.layoutChapter(p_currentChapterId, p_newChapterId, p_offset);
    }    
    
    public final int getChapterLength(int p_chapterId)
    {
        return layout.getChapterLength(p_chapterId);
    }    
    
    public final String getLineText(int p_chapterId, int p_line)
    {
        return layout.getLineText(p_chapterId, p_line);
    }
    
    public final int getLineStartOffset(int chapterId, int lineIndex)
    {
        return layout.getLineStartOffset(chapterId, lineIndex);
    }
    
    public final void setFontSize(int p_newFontSize)
    {
        layout.setFontSize(p_newFontSize);
    }
    
    public final void invalidateChapter(int currentChapterId, int chapterId, int offset)
    {
        layout.invalidateChapter(currentChapterId, chapterId, offset);
    }
    
    @Override
    public final boolean handleMessage(int p_type, Message2 p_request, Message2 p_response)
    {
        // Messages the engine leaves unhandled arrive here, and the handler's result is returned
        // unchanged.
        return handler.handleMessage(p_type, p_request, p_response);
    }
    
    private MessageHandler handler = null;
    
    private ChapterLayoutEngine layout = null;
}
