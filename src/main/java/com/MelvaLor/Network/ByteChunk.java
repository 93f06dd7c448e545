package com.MelvaLor.Network;

import java.lang.ref.SoftReference;

/**
 * One chunk of a ChunkBuffer: a byte array of which the first used bytes hold data. release()
 * empties it and puts it back into ChunkBuffer's pool, softly referenced, for obtainChunk to reuse.
 */
final class ByteChunk {
    final byte[] data;
    int used;

    ByteChunk(int size) {
        this.data = new byte[size];
    }

    final void release() {
        this.used = 0;
        synchronized (ChunkBuffer.chunkPool) {
            ChunkBuffer.chunkPool.addLast(new SoftReference<ByteChunk>(this, ChunkBuffer.releasedChunks));
        }
    }
}
