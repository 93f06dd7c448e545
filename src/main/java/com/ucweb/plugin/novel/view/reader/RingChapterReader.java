/*
 * Streams one chapter from the reader service through a 4000-byte circular buffer. loadChapter
 * fills the free part of the ring from the chapter's current byte offset onward. It then sends
 * message 101 to its handler until everything is consumed, and sends 102 after the last byte. The
 * handler reads through the ByteSource methods: readByte and length see unread bytes, and
 * getBuffer copies bytes out and consumes them. readPos and bufferedCount are the shared state:
 * unread bytes start at readPos and run bufferedCount bytes forward, wrapping at the ring's end.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.RecordTable;
import com.ucweb.core.Message2;
import com.ucweb.plugin.novel.data.NovelRepository;
import com.ucweb.plugin.novel.data.ReaderServiceClient;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RingChapterReader implements ByteSource
{
    private static final String TAG = RingChapterReader.class.getName();
    private static final int MAX_BUFFER_SIZE = 4000;
    
    public RingChapterReader(MessageHandler requester)
    {
        handler = requester;
        ring = new byte[MAX_BUFFER_SIZE];       
        outBuffer = ByteBuffer.allocate(MAX_BUFFER_SIZE);
    }
   
    @Override
    public final byte readByte(int pos) throws Exception
    {
        // pos is relative to the oldest unread byte; any position beyond the unread bytes throws.
        if(pos >= bufferedCount)
            throw new Exception();
        int index = (readPos + pos) % MAX_BUFFER_SIZE;
        return ring[index];
    }

    /**
     * Resets the ring to empty and reads the chapter length from NovelRepository. Returns true
     * only when a non-negative length was obtained, and false when the lookup throws.
     */
    private boolean openChapter(int bookFid, int chapterId)
    {
        readPos = 0;
        bufferedCount = 0;
        
        try
        {
            chapterLength = NovelRepository.getInstance().getChapterEndOffset(bookFid, chapterId);
            if(chapterLength >= 0)
                return true;
        }
        catch(Exception ex)
        {
            // do nothing here
        }
        
        return false;
    }
    
    @Override
    public final int length()
    {
        return bufferedCount;
    }

    /**
     * Returns false when the chapter length cannot be obtained, after issuing a zero-length
     * readTextSync request, or when the chapter is empty. Otherwise it returns true once every
     * byte has passed through the handler. Messages carry the chapter id under key 138, and all
     * handler calls run synchronously on the caller's thread.
     */
    public final boolean loadChapter(int bookFid, int chapterId)
    {
        if(!openChapter(bookFid, chapterId))
        {
            ReaderServiceClient.getInstance().readTextSync(bookFid, chapterId, 0, 0);
            return false;
        }
        
        if(chapterLength <= 0)
            return false;
        
        // 138: chapter id
        Message2 msg = Message2.obtain().put(138, chapterId);
        long readCount = 0;
        long remaining = chapterLength;
        while(remaining > 0)
        {                
            // The fill size is the ring's free space, capped at the bytes still unread in the
            // chapter. Example: a 10000-byte chapter is read in passes of 4000, 4000 and 2000.
            int writeCount = MAX_BUFFER_SIZE - bufferedCount;
            long unread = chapterLength - readCount;
            if(MAX_BUFFER_SIZE >= unread)
            {
                if(writeCount >= (int) unread)
                    writeCount = (int) unread;
            }
            
            // Copy is one or two operations, depending on whether
            // an offset causes wrap-around, or not
            if(readPos + bufferedCount >= MAX_BUFFER_SIZE)
            {
                int wrapOffset = (readPos + bufferedCount) % MAX_BUFFER_SIZE;
                copyChunk(bookFid, chapterId, (int) readCount, writeCount, wrapOffset);                
                readCount += writeCount;
                bufferedCount += writeCount;
            }
            else
            {
                // This is the room up to the ring's physical end; the rest of writeCount wraps to
                // index 0. Example: readPos 3000, an empty ring and writeCount 4000 put 1000 bytes
                // at 3000 and 3000 bytes at 0.
                int firstCopySize = ring.length - (readPos + bufferedCount);
                if(firstCopySize > writeCount)
                    firstCopySize = writeCount;
                
                // write contiguous
                copyChunk(bookFid, chapterId, (int) readCount, firstCopySize, readPos + bufferedCount);
                bufferedCount += firstCopySize;
                readCount += firstCopySize;
                
                // write trailing
                int reminder = writeCount - firstCopySize;                            
                if(reminder > 0)
                {
                    copyChunk(bookFid, chapterId, (int) readCount, reminder, 0);
                    bufferedCount += reminder;
                    readCount += reminder;
                }
            }
            
            // Let the handler drain the ring before refilling it
            while(bufferedCount > 0)
                handler.handleMessage(101, msg, null);
            
            remaining = chapterLength - readCount;
        }
        handler.handleMessage(102, msg, null);
        msg.recycle();
        
        return true;
    }

    /**
     * Requests srcSize bytes at the given chapter offset from the service and copies the reply's
     * bytes (key 152) into the ring starting at destPos. The call's duration adds to loadTime; a
     * null reply returns without copying or timing.
     */
    private void copyChunk(int bookFid, int chapterId, int offset, int srcSize, int destPos)
    {
        long start = System.currentTimeMillis();
        
        RecordTable reply = ReaderServiceClient.getInstance().
                readTextSync(bookFid, chapterId, offset, srcSize);
        
        if(reply == null)
            return;
        
        long end = System.currentTimeMillis();
        
        byte[] bytes = reply.getBytes(152);
        if(bytes != null)
        {
            byte[] dest = ring;
            
            int readLimit = bytes.length;
            int writeLimit = dest.length;
            
            if(bytes != null && bytes.length != 0)
            {
                if(destPos + readLimit > writeLimit)
                    readLimit = writeLimit;
                
                for(int i = 0;i < readLimit;i++)
                    dest[i + destPos] = bytes[i];
            }
        }
        
        loadTime += end - start;
    }
    
    /**
     * Copies size unread bytes into the shared outBuffer, in two parts when they wrap past the
     * ring's end, and consumes them. The buffer is returned without a flip, so its position equals
     * size; an invalid size returns null. Example: readPos 3900 and size 300 copy 100 bytes from
     * 3900 and 200 from 0, leaving readPos at 200.
     */
    @Override
    public final ByteBuffer getBuffer(int size)
    {
        if(size > bufferedCount || size < 0)
        {
            return null;
        }
        
        // Note: not checking if position changed in wrap around cases
        int originalPos = readPos;                
        ((Buffer) outBuffer).clear();
        
        if(originalPos + size > MAX_BUFFER_SIZE)
        {
            outBuffer.put(ring, originalPos, ring.length - originalPos);
            outBuffer.put(ring, 0, size - (ring.length - originalPos));
        }
        else
        {
            outBuffer.put(ring, originalPos, size);
        }
        
        readPos += size;
        readPos %= MAX_BUFFER_SIZE;
        bufferedCount -= size;
    
        return outBuffer;
    }
    
    public final void resetLoadTime()
    {
        loadTime = 0;
    }
    
    public final long getLoadTime()
    {
        return loadTime;
    }
    
    private MessageHandler handler = null;
    private final byte[] ring;   
    /**
     * Reused for every getBuffer result, so its contents are valid only until the next call.
     */
    private ByteBuffer outBuffer; 
    /**
     * Chapter end offset from NovelRepository, used as the number of bytes to read.
     */
    private long chapterLength;
    private int readPos = 0;
    private int bufferedCount = 0;
    /**
     * Total service-call time across copyChunk calls since resetLoadTime.
     */
    private long loadTime = 0;
}
