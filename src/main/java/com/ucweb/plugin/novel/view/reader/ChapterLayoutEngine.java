/*
 * Turns chapter text into wrapped lines and answers line queries for the novel reader.
 * layoutChapter asks RingChapterReader to load a chapter. The reader sends messages back to
 * handleMessage, which has ChunkDispatcher cut the ring buffer into newline-terminated chunks and
 * gathers them in textBuffer. For each paragraph, flushBuffer records the text and layoutText
 * records where each wrapped line starts. Two maps keyed by chapter id hold the results: paragraph
 * texts with cumulative character counts, and paragraph line starts with cumulative line counts.
 * getLineText, getLineStartOffset, getChapterLength and findLineOffset only read those tables, so
 * they return null or 0 until a chapter has been laid out.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;

import com.ucweb.callback.MessageHandler;
import com.ucweb.collect.SparseFloatArray;
import com.ucweb.collect.IntList;
import com.ucweb.core.Message2;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.ScreenUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChapterLayoutEngine implements MessageHandler
{
    private static final String TAG = ChapterLayoutEngine.class.getName();
    
    /**
     * Font size comes from the stored "novel_reader_font_size" setting scaled to pixels; the paint
     * is set up once here and only its text size changes later.
     */
    public ChapterLayoutEngine(MessageHandler serviceClient, int viewWidth)
    {
        listener = serviceClient;
        reader = new RingChapterReader(this);
        parser = new ChunkDispatcher(this);
        
        fontSize = ScreenUtil.scaleToPixels(
                SystemInfo.getInstance().getInt("novel_reader_font_size"));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(fontSize);
        paint.setColor(Color.BLACK);
        
        // Usable text width is the view width minus NovelReaderWidget.sizeMedium on each side.
        lineWidth = viewWidth - NovelReaderWidget.sizeMedium * 2;
    }
    
    public final void setViewWidth(int p_newViewWidth)
    {
        lineWidth = p_newViewWidth - NovelReaderWidget.sizeMedium * 2;
        // Stored line breaks depend on the width, so every chapter's layout is dropped and must be
        // rebuilt by layoutChapter.
        clearCaches();
    }
    
    /**
     * Returns the line index in p_newChapterId at which text offset p_offset starts, laying the
     * chapter out first when needed, or -1 when loading fails. A change of p_currentChapterId
     * throws away all cached layouts; otherwise an already laid out chapter is answered from the
     * tables without reloading. p_currentChapterId is passed to RingChapterReader.loadChapter in
     * its bookFid position.
     */
    public final int layoutChapter(int p_currentChapterId, int p_newChapterId, int p_offset)
    {     
        if(currentChapterId != p_currentChapterId)  //如果当前章节发生了变化，清空缓存
        {
            currentChapterId = p_currentChapterId;
            clearCaches();
        }
        else if(getRenderInfo(p_newChapterId) != null) //以前已经计算过了，直接查表返回
        {
            return findLineOffset(p_newChapterId, p_offset);       
        }
        
        // flushBuffer splits the paragraph containing this offset so that the offset becomes a
        // paragraph start, and so a line start that findLineOffset can match exactly.
        pendingSplit = p_offset;
        buildTimeMillis = 0;
        breakTimeMillis = 0;
        
        long startMillis = System.currentTimeMillis();      
        reader.resetLoadTime();
        // The reader is created with this engine as its handler, so loadChapter returns only after
        // all 101 and 102 messages have been handled here and every paragraph of the chapter is
        // laid out.
        if(reader.loadChapter(p_currentChapterId, p_newChapterId))  //如果成功则算出偏移值并返回
        {
            long endMillis = System.currentTimeMillis();
            
            String totalTime = "\u8df3\u7ae0\u603b\u5171\u7528\u65f6:   " + (endMillis - startMillis) + "ms";
            String loadTime = "\u8df3\u7ae0\u8bfb\u53d6\u6587\u4ef6\u8017\u65f6:" + reader.getLoadTime() + "ms";
            String layoutTime = "\u8df3\u7ae0\u6392\u7248\u7528\u65f6:   " + buildTimeMillis + "ms";
            String breakTime = "\u8df3\u7ae0break\u7528\u65f6: " + breakTimeMillis + "ms";
            String otherTime = "\u8df3\u7ae0\u5176\u5b83\u7528\u65f6:   " + (endMillis - startMillis - reader.getLoadTime() - buildTimeMillis) + "ms";
            
            if(getLayouts(p_newChapterId) != null && getRenderInfo(p_newChapterId) != null)
            {
            String charCount = "\u7b2c" + p_newChapterId + "\u7ae0\u603b\u5171\u5b57\u6570  :" + getLayouts(p_newChapterId).layoutCache.get(getLayouts(p_newChapterId).layoutCache.size() - 1);
            String lineCount = "\u7b2c" + p_newChapterId + "\u7ae0\u603b\u5171\u884c\u6570  :" + getRenderInfo(p_newChapterId).cache.get(getRenderInfo(p_newChapterId).cache.size() - 1);
            String paragraphCount = "\u7b2c" + p_newChapterId + "\u7ae0\u603b\u5171\u6bb5\u843d\u6570 :" + getLayouts(p_newChapterId).lines.size();
            }
            
            return findLineOffset(p_newChapterId, p_offset);
        }
        
        return -1;
    }

    /**
     * Total number of wrapped lines in the chapter, read from the last cumulative count; 0 when
     * the chapter has no layout.
     */
    public final int getChapterLength(int p_chapterId)
    {
        ChapterGroup group = getRenderInfo(p_chapterId);
        if(group == null)
        {
            String message = "Can't find render info, chapterId:" + p_chapterId; //$NON-NLS-1$
            return 0;
        }
        
        return group.cache.get(group.cache.size() - 1); 
    }    
    
    
    /**
     * Returns the text of one wrapped line. The paragraph is found from cumulative line counts,
     * then the slice runs from the line's own start offset to the next line's start, or to the
     * paragraph end for the paragraph's last line. A line number at or past the total gives an
     * empty string, and an unknown chapter gives null.
     */
    public final String getLineText(int p_chapterId, int p_line)
    {
        ChapterGroup group = getRenderInfo(p_chapterId);
        PageSegment layouts = getLayouts(p_chapterId);
        
        if(group == null || layouts == null)
        {
            String message = "Can't find render info, chapterId:" + p_chapterId; //$NON-NLS-1$
            return null;
        }
        
        String text = ""; //$NON-NLS-1$
        
        int lineCount = getChapterLength(p_chapterId);
        if(p_line >= lineCount)
        {
            String message = "Invalid input line number! chapter id: " + p_chapterId + //$NON-NLS-1$
                    ", line:" + p_line + ", linesCount:" + lineCount; //$NON-NLS-1$ //$NON-NLS-2$
            return text;
        }
        
        //查找当前所处的段落
        int paragraphIndex = findLineIndex(group.cache, p_line);
        // With p_line already below the total, this only rejects an empty table, for which
        // findLineIndex returns 0.
        if(paragraphIndex < 0 || paragraphIndex >= group.cache.size())
            return text;
        
        //取得当前段落文本
        String paragraph = layouts.lines.get(paragraphIndex);
        
        //取得当前段落的所有行
        IntList indexList = group.layouts.get(paragraphIndex);
        
        //计算每一段以开头的起始位置，类似 0、10、20....
        int paragraphStart = 0;
        // Number of lines that follow p_line inside its paragraph, so indexList.size() -
        // lineListIndex - 1 is its position there. Example: cumulative counts [3, 5] and p_line 3
        // give paragraph 1 and lineListIndex 5 - 3 - 1 = 1; with two lines in that paragraph the
        // start is indexList[0] and the end indexList[1].
        int lineListIndex = group.cache.get(paragraphIndex) - p_line - 1;   
        paragraphStart = infoValueAt(indexList, indexList.size() - lineListIndex - 1);
        if(paragraphStart < 0)
            return text; 
        
        //计算每一段以结尾的结束位置，类似 10、20、30....
        int endLength = 0;
        // A positive lineListIndex means another line of the same paragraph follows, and that
        // line's start ends this one.
        if(lineListIndex > 0)  //不是每段的第一行
        {
            int paragraphEnd = infoValueAt(indexList, indexList.size() - lineListIndex);
            if(paragraphEnd < 0)
                return text;
            endLength = paragraphEnd - paragraphStart;
        }
        else  //每段的第一行
        {
            // No line follows, so this is the paragraph's last line and -1 makes the substring run
            // to the paragraph end.
            endLength = -1;
        }
        
        //取出这段文本
        if(endLength > 0)
            text = paragraph.substring(paragraphStart, paragraphStart + endLength);
        else
            text = paragraph.substring(paragraphStart);
        
        return text;
    }
    
    /**
     * Bounds-checked read of a line-start list; an index outside it gives -1, which callers turn
     * into an empty result.
     */
    private static int infoValueAt(final IntList p_infoList, int p_index)
    {
        if(p_index < 0 || p_index >= p_infoList.size())
        {
            String message = "get index out of range in infoList: index, infoList: " +
                    p_index + "," + Arrays.toString(p_infoList.toArray());
            return -1;
        }
        
        return p_infoList.get(p_index);
    }
    
    /**
     * Maps a text offset in the chapter to a line index. The paragraph is the first whose
     * cumulative character count exceeds the offset; the lines of all earlier paragraphs are
     * added, then the paragraph's line starts are counted until one equals the offset within the
     * paragraph. Example: cumulative characters [10, 25, 40] and cumulative lines [1, 3, 5] with
     * offset 25 give paragraph 2, in-paragraph offset 0, result 3. When no line start matches, the
     * paragraph's whole line count is added.
     */
    private int findLineOffset(int chapterId, int lineNum)
    {
        int result = 0;
        
        ChapterGroup group = getRenderInfo(chapterId);
        PageSegment layouts = getLayouts(chapterId);
        
        if(group == null || layouts == null)
        {
            String message = "Can't find render info, chapterId:" + chapterId; //$NON-NLS-1$
            return result;
        }
        
        // An offset at or past the chapter end maps to the total line count
        if(layouts.layoutCache.size() > 0 && group.cache.size() > 0
                && lineNum >= layouts.layoutCache.get(layouts.layoutCache.size() - 1))
            return group.cache.get(group.cache.size() - 1);
        
        // Find the paragraph that contains the given text offset
        int lineIndex = findLineIndex(layouts.layoutCache, lineNum);
        if(lineIndex < 0 || lineIndex >= layouts.layoutCache.size()) 
            return result;
        
        // Paragraph 0 has no predecessor, so its in-paragraph offset is lineNum itself and no
        // lines are added.
        if(lineIndex != 0)
        {
            // Adjust offset & line number based on start of target layout
            lineNum -= layouts.layoutCache.get(lineIndex - 1);
            result += group.cache.get(lineIndex - 1);
        }
        
        // Add offsets of breaks up to current line
        IntList cache = group.layouts.get(lineIndex);
        for(int i = 0;i < cache.size();i++)
        {
            if(lineNum == cache.get(i))
                break;
            result++;
        }
        
        return result;
    }

    public final int getLineStartOffset(int chapterId, int lineIndex)
    {
        int result = 0;
        
        ChapterGroup group = getRenderInfo(chapterId);
        PageSegment layouts = getLayouts(chapterId);
        
        if(group == null || layouts == null)
        {
            String message = "Can't find render info, chapterId:" + chapterId; //$NON-NLS-1$
            return result;
        }
        
        int layoutIndex = findLineIndex(group.cache, lineIndex);
        if(layoutIndex < 0 || layoutIndex >= group.cache.size())
            return result;
        
        IntList lineInfoList = group.layouts.get(layoutIndex);
        
        int lineListIndex = group.cache.get(layoutIndex) - lineIndex - 1;   
        int infoIndex = lineInfoList.size() - lineListIndex - 1;
        result = (infoIndex >= 0 && infoIndex < lineInfoList.size()) ? lineInfoList.get(infoIndex) : 0;
        
        if(layoutIndex > 0)
            result += layouts.layoutCache.get(layoutIndex - 1);
        
        return result;
    }
    
    /**
     * Handles the three messages that drive a load: 100 appends a chunk, 101 asks ChunkDispatcher
     * to cut the next chunk from the reader, and 102 flushes what is left at the chapter end. Any
     * other message goes to the listener given to the constructor, and its answer is returned.
     */
    @Override
    public boolean handleMessage(int p_what, Message2 p_request, Message2 p_response)
    {
        boolean handled = true;
        
        switch(p_what)
        {
            case 100: // a chunk of chapter text is available
            {                
                // Key 77 is true when the chunk ended with a newline, so it completes a paragraph.
                boolean added = (Boolean) p_request.get(77);
                
                ByteBuffer buffer = (ByteBuffer) p_request.get(48);
                // The reader's buffer comes back unflipped, so its position is the number of bytes
                // it holds; an empty chunk is ignored.
                if(buffer != null && buffer.position() != 0)
                {
                    // Flushing first keeps the append within textBuffer's capacity, so a paragraph
                    // longer than the capacity is laid out as several paragraphs. Chunks come from
                    // the reader's 4000-byte outBuffer, so after a flush any chunk fits.
                    if(buffer.position() + textBuffer.position() > textBuffer.capacity())
                        flushBuffer(p_request); // flush on overflow
                    
                    // The bytes are copied at once because the chunk is the reader's single
                    // outBuffer, which the next getBuffer call overwrites.
                    textBuffer.put(buffer.array(), 0, buffer.position());
                    
                    if(added)
                        flushBuffer(p_request); // flush on new line
                }
                break;
            }
            
            case 101: // the ring buffer holds unread data
            {
                // Each dispatch consumes bytes from the reader, and that is what ends the reader's
                // drain loop.
                int id = (Integer) p_request.get(138);
                parser.dispatchChunk(reader, id); // Read from reader and dispatch one line
                break;
            }
            
            case 102: // the whole chapter has been read
            {
                // The last chunk may lack a newline, so it can still be sitting in textBuffer.
                if(textBuffer.position() > 0)
                    flushBuffer(p_request); // Flush last line (if any)
                break;
            }
            
            default:
            {
                handled = false;
                break;
            }
        }
        
        return handled ? true : listener.handleMessage(p_what, p_request, p_response);
    }

    //将缓冲中的数据规整为一段，如果真大于缓冲大小则放入文本缓存并分段排版
    private void flushBuffer(Message2 request)
    {
        int chapterId = (Integer) request.get(138);
        
        // The layout entry and the render entry are created and removed together, so both maps
        // always hold the same chapter ids.
        if(!layoutsByChapter.containsKey(chapterId))
        {
            layoutsByChapter.put(chapterId, new PageSegment(chapterId));
            renderInfosByChapter.put(chapterId, new ChapterGroup(chapterId));
            
            // Keep at most three chapters: evict the one farthest from this chapter
            if(layoutsByChapter.size() > 3)
            {
                // Evicts the chapter id farthest from the one being loaded; on a tie the first one
                // iterated wins. Example: with chapters 3, 4 and 5 cached and 8 arriving, the
                // distances are 5, 4, 3 and 0, so chapter 3 is removed.
                Integer key = chapterId;
                int offset = 0;
                for(Map.Entry<Integer, PageSegment> entry : layoutsByChapter.entrySet())
                {
                    if(Math.abs(entry.getKey() - chapterId) > offset)
                    {
                        offset = Math.abs(entry.getKey() - chapterId);
                        key = entry.getKey();
                    }
                }
                
                layoutsByChapter.remove(key);
                renderInfosByChapter.remove(key);
            }
        }
        
        PageSegment layouts = getLayouts(chapterId);
        
        // Decodes the gathered bytes as UTF-8 and clears the buffer for the next paragraph.
        String text = new String(textBuffer.array(), 0,
                textBuffer.position(), Charset.forName("UTF-8")); //$NON-NLS-1$
        ((Buffer) textBuffer).clear();
        
        // Paragraphs longer than four characters without an indent get two U+3000 characters in
        // front after trimming, and CR and LF are removed from every paragraph. trim strips only
        // characters up to U+0020, so an existing U+3000 indent survives while a four-space indent
        // is removed.
        if(text.length() == 0)
            text = ""; //$NON-NLS-1$
        else if(text.length() > 4
                && (!text.startsWith("    ") && !text.startsWith("\u3000\u3000")))
            text = "\u3000\u3000" + text.trim().replaceAll("\r", "").replaceAll("\n", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        else
            text = text.trim().replaceAll("\r", "").replaceAll("\n", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        
        // When the split offset falls inside this paragraph, the paragraph becomes two, and the
        // second starts exactly at the requested offset. Example: requested offset 25 and
        // paragraph lengths 10 then 30: the first paragraph leaves pendingSplit at 15, and the
        // second is split into 15 and 15 characters.
        if(pendingSplit < text.length() && pendingSplit > 0)
        {
            String head = text.substring(0, pendingSplit);
            String tail = text.substring(pendingSplit);
            appendLine(layouts.layoutCache, head);
            layouts.lines.add(head);
            layoutText(head, chapterId);
            appendLine(layouts.layoutCache, tail);
            layouts.lines.add(tail);
            layoutText(tail, chapterId);
            pendingSplit = 0;
        }
        else
        {
            appendLine(layouts.layoutCache, text);
            layouts.lines.add(text);

            long layoutStart = System.currentTimeMillis();
            layoutText(text, chapterId);
            buildTimeMillis = (System.currentTimeMillis() - layoutStart) + buildTimeMillis;
            // Offsets are counted in the normalized paragraph text. After a split pendingSplit is
            // 0, and this step drives it negative, so no later paragraph splits.
            pendingSplit -= text.length();
        }
    }
    
    /**
     * Greedily breaks a paragraph into lines no wider than lineWidth, then appends the line start
     * offsets and a new cumulative line count to the chapter's render info. Example: with
     * lineWidth 100 and every character 30 wide, a 7-character paragraph gives starts [0, 3, 6],
     * so three lines. An empty paragraph adds no lines but still gets an entry, which keeps
     * paragraph indexes aligned with the text list.
     */
    private void layoutText(String text, int chapter)
    {
        ChapterGroup chapterRenderInfo = getRenderInfo(chapter);
        
        IntList breaks = new IntList();
        int remaining = text.length();
        int offset = 0;
        
        while(remaining > 0)
        {
            int end = 0;
            
            //逐字累加宽度，查找一行能容纳的最长截断位置
            
            long breakStartTime = System.currentTimeMillis();
            float left = lineWidth;
            
            for(int i = 0;i < remaining; i++)
            {
                char c = text.charAt(offset + i);
                // Every CJK unified ideograph is measured as U+4E00, so the width cache holds one
                // entry for the whole range.
                if(c >= 0x4E00 && c <= 0x9FFF )    //如果是中文则使用中文的宽度
                      c = 0x4E00;  
                
                // A negative cached width is treated as not yet measured.
                float width = charWidths.get(c);
                if(width < 0)
                {
                    width = paint.measureText(String.valueOf(c));
                    charWidths.put(c, width);
                }
                
                // Stops before the character that would overflow, so a line stays within lineWidth
                // unless the forced case below applies.
                if(left < width)
                    break;
                
                end += 1;
                left -= width;
            }
            
            breakTimeMillis = breakTimeMillis + (System.currentTimeMillis() - breakStartTime);

            // A character wider than the whole line still gets a line of its own, so the loop
            // always advances.
            if(end == 0)
            {
                breaks.add(offset);
                remaining--;
                offset++;
            }
            else
            {
                breaks.add(offset);
                remaining -= end;
                offset += end;
            }
        }
        
        breaks.trimToSize();
        
        // The cumulative count is this paragraph's lines plus all before it, so the last entry is
        // the chapter's line total.
        int callerOffset = 0;
        int cacheSize = chapterRenderInfo.cache.size();
        if(cacheSize > 0)
            callerOffset = chapterRenderInfo.cache.get(cacheSize - 1);
        
        chapterRenderInfo.cache.add(callerOffset + breaks.size());
        chapterRenderInfo.layouts.add(breaks);
    }
    
    private PageSegment getLayouts(int currentChapterId)
    {
        if(layoutsByChapter.containsKey(currentChapterId))
            return layoutsByChapter.get(currentChapterId);
        return null;
    }

    private ChapterGroup getRenderInfo(int currentChapterId)
    {
        if(renderInfosByChapter.containsKey(currentChapterId))
            return renderInfosByChapter.get(currentChapterId);
        return null;
    }
    
    /**
     * Non-positive or unchanged sizes are ignored. Otherwise the layouts and measured widths are
     * dropped, since both depend on the text size.
     */
    public final void setFontSize(int p_newFontSize)
    {
        if(p_newFontSize == fontSize || p_newFontSize <= 0)
            return;
        
        clearCaches();
        this.fontSize = p_newFontSize;
        paint.setTextSize(fontSize);
        charWidths.clear();
    }

    /**
     * Lays a chapter out again from scratch. Its old tables are removed only when the current
     * chapter is unchanged; if it changed, layoutChapter clears every chapter anyway.
     */
    public final void invalidateChapter(int currentChapterId, int chapterId, int offset)
    {
        if(currentChapterId == this.currentChapterId
                && layoutsByChapter.containsKey(chapterId))
        {
            layoutsByChapter.remove(chapterId);
            renderInfosByChapter.remove(chapterId);
        }
        
        layoutChapter(currentChapterId, chapterId, offset);
    }
    
    /**
     * Empties both maps together; the measured character widths are kept.
     */
    private void clearCaches()
    {
        renderInfosByChapter.clear();
        layoutsByChapter.clear();
    }
    
    private final Paint paint;

    /**
     * Returns the index of the first cumulative count greater than lineNumber, which is the
     * paragraph holding that line or offset. It returns 0 for a null or empty list and when no
     * count is greater.
     */
    private static int findLineIndex(IntList counts, int lineNumber)
    {
        if(counts == null || counts.size() == 0)
            return 0;
        
        for(int i = 0;i < counts.size();i++)
        {
            if(counts.get(i) > lineNumber)
                return i;
        }
        
        return 0;
    }
    
    /**
     * Appends the running total: the previous total plus this paragraph's length.
     */
    private static void appendLine(IntList layout, String lineToAppend)
    {
        int callerOffset = 0;
        if(layout.size() > 0)
            callerOffset = layout.get(layout.size() - 1);
        
        layout.add(callerOffset + lineToAppend.length());
    }
    
    /**
     * Per chapter, the paragraph texts and cumulative character counts.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, PageSegment> layoutsByChapter = new HashMap<Integer, PageSegment>();    
    /**
     * Per chapter, each paragraph's line start offsets and the cumulative line counts.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, ChapterGroup> renderInfosByChapter = new HashMap<Integer, ChapterGroup>();    
    
    private RingChapterReader reader = null;
    private ChunkDispatcher parser = null;
    /**
     * Collects chunk bytes until a paragraph is complete; holds 10240 bytes.
     */
    private final ByteBuffer textBuffer = ByteBuffer.allocate(10240);
    private int lineWidth = 0;
    
    /**
     * Characters still to go before the requested offset; positive only until the paragraph
     * holding it has been split.
     */
    private int pendingSplit = 0;
    private int fontSize = 0;
    /**
     * Measured width of each character at the current font size.
     */
    final private SparseFloatArray charWidths = new SparseFloatArray();
    
    private MessageHandler listener = null;

    /**
     * Timing totals for one layoutChapter call, reset at its start.
     */
    private long buildTimeMillis = 0;
    private long breakTimeMillis = 0;
    
    /**
     * The p_currentChapterId that the cached layouts belong to; -1 before the first layoutChapter
     * call.
     */
    private int currentChapterId = -1;
}
