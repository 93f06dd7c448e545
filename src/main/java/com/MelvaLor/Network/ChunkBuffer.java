/*
 * Collects written bytes in an ordered list of ByteChunks, filling each chunk before starting
 * another, and hands them out oldest first through takeChunk. The instance methods share the
 * object's lock. New chunks come from a static pool of soft references or are allocated at 8192
 * bytes or more.
 */
package com.MelvaLor.Network;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.LinkedList;

final class ChunkBuffer {
    private LinkedList<ByteChunk> chunks = new LinkedList();
    public ChunkBuffer() {
    }

    /**
     * Copies in pieces until length reaches 0, topping up the last chunk before adding one. For
     * example, 10000 bytes written into an empty buffer with an empty pool go into one new
     * 10000-byte chunk. A reused pooled chunk may be smaller, and the loop then adds more chunks.
     */
    public final synchronized void write(byte[] data, int srcPos, int length) {
        while (length > 0) {
            ByteChunk chunk;
            if (this.chunks.isEmpty()) {
                chunk = obtainChunk(length);
                this.chunks.addLast(chunk);
            } else {
                chunk = this.chunks.getLast();
                if (chunk.used == chunk.data.length) {
                    chunk = obtainChunk(length);
                    this.chunks.addLast(chunk);
                }
            }

            int bytes = Math.min(length, chunk.data.length - chunk.used);
            System.arraycopy(data, srcPos, chunk.data, chunk.used, bytes);
            chunk.used += bytes;
            length -= bytes;
            srcPos += bytes;
        }

    }

    public final synchronized ByteChunk takeChunk() {
        return this.chunks.isEmpty() ? null : this.chunks.removeFirst();
    }

    public final synchronized boolean isEmpty() {
        return this.chunks.isEmpty();
    }

    public final synchronized void releaseAll() {
        for(ByteChunk chunk = this.takeChunk(); chunk != null; chunk = this.takeChunk()) {
            chunk.release();
        }

    }

    static final LinkedList<SoftReference<ByteChunk>> chunkPool = new LinkedList();
    static final ReferenceQueue<ByteChunk> releasedChunks = new ReferenceQueue();
    /**
     * First removes from the pool every reference the queue hands back, then reuses the first
     * pooled chunk that is still reachable. If that head reference was cleared, it allocates a new
     * chunk instead of trying the next one.
     */
    private static ByteChunk obtainChunk(int minSize) {
        if (minSize < 8192) {
            minSize = 8192;
        }

        synchronized(chunkPool) {
            while(true) {
                // Drop pooled references whose chunks were already collected
                SoftReference ref = (SoftReference)releasedChunks.poll();
                if (ref == null) {
                    ByteChunk chunk;
                    if (!ChunkBuffer.chunkPool.isEmpty() && (chunk = ChunkBuffer.chunkPool.removeFirst().get()) != null) {
                        return chunk;
                    }

                    return new ByteChunk(minSize);
                }

                ChunkBuffer.chunkPool.remove(ref);
            }
        }
    }
}
