/*
 * Cuts the next line out of a ByteSource and hands it to a message handler as message 100.
 * RingChapterReader's drain loop triggers it through ChapterLayoutEngine, which gathers the chunks
 * into paragraphs.
 */
package com.ucweb.plugin.novel.view.reader;

import java.nio.ByteBuffer;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

public class ChunkDispatcher
{
    private final static String TAG = ChunkDispatcher.class.getName();

    public ChunkDispatcher(MessageHandler h)
    {
        handler = h;
    }

    /**
     * Scans from the source's read position to the first newline, or to the end of the buffered
     * bytes, then takes that many bytes through getBuffer, which consumes them. Returns false only
     * for a null source. The message is recycled right after the handler returns, so the handler
     * must copy what it needs.
     */
    public final boolean dispatchChunk(ByteSource source, int chapterId)
    {
        boolean endsWithNewline = false;

        if(source != null)
        {
            // Scan the source buffer up to the first newline character.
            // Note: the chunk includes the line terminator
            int i = 0;
            while(i < source.length())
            {
                try
                {
                    if(source.readByte(i) == '\n')
                    {
                        i += 1;
                        endsWithNewline = true;
                        break;
                    }
                }
                catch(Exception ex)
                {
                    // retry the same position
                    continue;
                }
                i++;
            }

            ByteBuffer bb = source.getBuffer(i);
            // 77: ends with newline, 48: text bytes, 138: chapter id
            Message2 msg = Message2.obtain()
                    .put(77, endsWithNewline)
                    .put(48, bb)
                    .put(138, chapterId);
            
            handler.handleMessage(100, msg, null);
            msg.recycle();
            
            return true;
        }

        return false;
    }

    private MessageHandler handler = null;
}
