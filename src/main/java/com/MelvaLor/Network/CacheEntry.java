/*
 * Tracks one cached resource: its key, stored response headers, expiry, and the bytes of a network
 * download on their way to disk. A download runs startLoading, then appendData for each block,
 * then finishLoading. finishLoading hands the entry to a CacheWriteTask, whose saveToCache
 * reserves storage, writes a length-prefixed header and the buffered bytes to cacheFile, and posts
 * message 1001 once the file is closed; cancelLoading drops the buffer instead. openInputStream
 * serves the bytes back from memoryData or from the file, skipping that header. Keys of non-200
 * entries carry extra data after a "..." separator, joined by getKey and split by setKey.
 */
package com.MelvaLor.Network;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheEntry {
    String url;
    String keyUrl;
    String storageDir;
    String baseKey;
    String realUrl;
    String headerO;
    String headerP;
    String headerQ;
    String headerJ;
    String headerL;
    String headerM;
    String extraHeaders;
    String extraTag;
    String tagValue;
    String extraData;
    long expireTime;
    long contentLength;
    long knownSize;
    long limit;
    int chunkSize;
    byte[] memoryData;
    InputStream inputStream;
    File cacheFile;
    int statusCode;
    LoadState loadState;
    private long writtenBytes;
    private CacheWriter writer;
    OutputStream outputStream;
    private final int unsetValue;
    int headerLength;
    int storageId;
    long modifiedTime;
    boolean accessed;
    /**
     * Starts with -1 in knownSize, contentLength and statusCode as markers for unknown values, and
     * with an expiry of 0, which isFresh reports as not fresh.
     */
    CacheEntry() {
        this.loadState = LoadState.NONE;
        this.expireTime = 0L;
        this.knownSize = -1L;
        this.chunkSize = 16;
        this.memoryData = null;
        this.statusCode = -1;
        this.accessed = false;
        this.unsetValue = -1;
        this.contentLength = -1L;
        this.modifiedTime = 0L;
    }

    /**
     * Any positive expiry counts as fresh; the time is not compared with the clock here, so an
     * expiry that refreshExpiry set and that has since passed still returns true.
     */
    public final boolean isFresh() {
        return this.expireTime > 0L;
    }

    /**
     * Only moves an expiry that has already passed, setting it to 30 seconds from now. For
     * example, an expiry of 0 becomes now plus 30000 ms, while one still in the future is left
     * alone.
     */
    public final void refreshExpiry() {
        if (System.currentTimeMillis() > this.expireTime) {
            this.expireTime = System.currentTimeMillis() + 30000L;
        }
    }

    @Override
    protected void finalize() {
        if (this.inputStream != null) {
            try {
                this.inputStream.close();
            } catch (IOException ignore) {
                ;
            }
            this.inputStream = null;
        }

    }

    /**
     * Copies each stored header into the request only when it is non-empty, so blank fields never
     * overwrite what the context already holds.
     */
    public final void applyHeaders(RequestContext requestContext) {
        if (!TextUtils.isEmpty(this.baseKey)) {
            requestContext.setBaseKey(this.baseKey);
        }

        if (!TextUtils.isEmpty(this.headerO)) {
            requestContext.setHeaderO(this.headerO);
        }

        if (!TextUtils.isEmpty(this.headerP)) {
            requestContext.setHeaderP(this.headerP);
        }

        if (!TextUtils.isEmpty(this.headerJ)) {
            requestContext.setHeaderJ(this.headerJ);
        }

        if (!TextUtils.isEmpty(this.headerQ)) {
            requestContext.setHeaderQ(this.headerQ);
        }

        if (!TextUtils.isEmpty(this.realUrl)) {
            requestContext.setRealUrl(this.realUrl);
        }

        if (!TextUtils.isEmpty(this.headerL)) {
            requestContext.setHeaderL(this.headerL);
        }

        if (!TextUtils.isEmpty(this.headerM)) {
            requestContext.setHeaderM(this.headerM);
        }

        if (!TextUtils.isEmpty(this.extraHeaders)) {
            // Pairs are separated by '`', name and value by '~'
            String[] pairs = this.extraHeaders.split("`");

            // For example "A~1`B~2" adds A=1 and B=2, while a pair such as "C" or "D~1~2" does not
            // split into exactly two parts and is skipped.
            for(int i = 0; i < pairs.length; ++i) {
                String[] nameValue = pairs[i].split("~");
                if (nameValue.length == 2) {
                    requestContext.addHeader(nameValue[0], nameValue[1]);
                }
            }
        }

    }

    /**
     * A 200 entry is keyed by baseKey alone; any other status appends the suffix after "...", so
     * baseKey "k" with suffix "x" gives "k...x".
     */
    public final String getKey(String suffix) {
        return this.statusCode == 200 ? this.baseKey : this.baseKey + "..." + suffix;
    }

    /**
     * Reverses getKey: for a non-200 entry, "k...x" yields baseKey "k" and extraData "x", split at
     * the first separator. Without a separator the whole string becomes baseKey and extraData
     * keeps its old value. statusCode must be set before this call because it picks the branch.
     */
    public final void setKey(String fullKey) {
        if (this.statusCode == 200) {
            this.baseKey = fullKey;
        } else {
            int separator = fullKey.indexOf("...");
            if (separator == -1) {
                this.baseKey = fullKey;
            } else {
                this.baseKey = fullKey.substring(0, separator);
                int start = separator + "...".length();
                this.extraData = fullKey.substring(start);
            }
        }

    }

    public final long getWrittenBytes() {
        return this.writtenBytes;
    }

    public final void setWrittenBytes(long bytes) {
        this.writtenBytes = bytes;
    }

    public final void setRealUrl(String url) {
        if (url != null && url.length() > "http://".length()) {
            url = url.replace("__pry__", "");
            url = url.replace("__drt__", "");
        }

        this.realUrl = url;
    }

    public final boolean isAccessed() {
        return this.accessed;
    }

    /**
     * Always returns true after setting the flag.
     */
    public final boolean markAccessed() {
        this.accessed = true;
        return true;
    }

    /**
     * Only 200 entries can be read, and in-memory data is preferred over the file and counted as a
     * memory hit.
     */
    public final InputStream openInputStream() {
        if (this.statusCode != 200) {
            return null;
        } else if (this.memoryData != null) {
            ByteArrayInputStream stream = new ByteArrayInputStream(this.memoryData);
            CacheManager.getStats().memoryHits++;
            CacheManager.getStats().recordClear();
            return stream;
        } else {
            InputStream stream = null;
            // URLs starting with "http" are stored on disk under keyUrl, others under their own
            // url.
            String diskUrl = this.url.startsWith("http") ? this.keyUrl : this.url;
            String filePath = CacheStorage.getFilePath(diskUrl, this.storageId);
            File cachedFile = new File(filePath);
            // When the file is missing, the entry for this url is removed through CacheUtils and
            // counted before null is returned.
            if (!cachedFile.exists()) {
                CacheUtils.removeEntry(this.url);
                CacheManager.getStats().recordFileNotExist();
                return null;
            } else {
                try {
                    stream = new FileInputStream(cachedFile);
                    CacheManager.getStats().recordClear();
                    // Skip the stored header of non-http entries
                    if (!this.url.startsWith("http")) {
                        // headerLength was set by writeHeader to the four prefix bytes plus the
                        // extra data, so this moves the stream past that header to the body.
                        stream.read(new byte[this.headerLength]);
                    }
                } catch (IOException ignore) {
                    stream = null;
                }

                return stream;
            }
        }
    }

    /**
     * Each call replaces the writer reference, so buffered bytes from an earlier load are no
     * longer reachable through this entry.
     */
    public final boolean startLoading() {
        this.loadState = LoadState.LOADING_FROM_NETWORK;
        this.writer = new CacheWriter();
        return true;
    }

    public final void appendData(byte[] data, int length, boolean keepInMemory) {
        assert this.loadState == LoadState.LOADING_FROM_NETWORK;

        // Bytes are counted even after the writer is dropped, so writtenBytes reflects the full
        // download.
        this.writtenBytes += (long)length;
        if (this.writer != null) {
            // Entries larger than 1 MB are not cached
            if (Math.max(this.knownSize, this.writtenBytes) <= 1048576L) {
                this.writer.append(data, length, keepInMemory);
            } else if (this.writer != null) {
                // Once knownSize or the running total passes 1048576 (for example a knownSize of
                // 2000000 on the first block), the writer is cleared and nulled. Later blocks then
                // skip caching and finishLoading schedules no write.
                this.writer.clear();
                this.writer = null;
            }
        }

    }

    public final void finishLoading() {
        // An empty 200 response is not kept: the buffer is released and the entry for this url is
        // removed through CacheUtils.
        if (this.writtenBytes == 0L && this.statusCode == 200) {
            this.flushToFile();
            CacheUtils.removeEntry(this.url);
        } else if (this.writer != null) {
            // Only a load that still has its writer, meaning one not dropped for size or canceled,
            // is scheduled for saving.
            this.loadState = LoadState.NETWORK_LOADING_FINISHED;

            assert this.writer.getSize() == this.writtenBytes;
            CacheManager.scheduleWrite(new CacheWriteTask(this));
        }
    }

    /**
     * Does nothing when no writer exists, so the state stays as it was after a size drop or an
     * earlier cancel.
     */
    public final void cancelLoading() {
        if (this.writer != null) {
            this.writer.clear();
            this.writer = null;
            this.loadState = LoadState.NETWORK_LOADING_CANCELED;
        }
    }

    public final void flushToFile() {
        assert this.loadState == LoadState.NETWORK_LOADING_FINISHED;

        this.loadState = LoadState.CACHE_FILE_WRITTEN_AND_DATA_FREED;
        this.writer.clear();
        this.writer = null;
    }

    /**
     * Writes the UTF-8 length of extraData as four little-endian bytes, then the bytes themselves.
     * For five bytes that is 05 00 00 00 plus the data, and headerLength becomes 9. A null
     * extraData throws, and saveToCache's general catch handles it.
     */
    private void writeHeader(OutputStream out) throws IOException {
        // Little-endian length prefix followed by the extra data
        byte[] extraBytes = this.extraData.getBytes("UTF-8");
        int headerLength = extraBytes.length;
        byte[] lengthBytes = new byte[]{(byte)headerLength, (byte)(headerLength >> 8), (byte)(headerLength >> 16), (byte)(headerLength >> 24)};
        out.write(lengthBytes);
        out.write(extraBytes);
        this.headerLength = extraBytes.length + 4;
    }

    private void closeOutputStream() {
        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException ignore) {
                ;
            }
            this.outputStream = null;
        }
    }

    /**
     * Runs from CacheWriteTask. Returns false with nothing reserved when the writer is gone or
     * storage allocation fails. Otherwise the estimated size is added with CacheUtils.addSize for
     * the duration of the write and subtracted again on every later return path.
     */
    public final boolean saveToCache() {
        if (this.writer == null) {
            return false;
        } else {
            long estimatedSize = Math.max(this.knownSize, this.writtenBytes);
            int storageId = CacheStorage.allocate(this.storageDir, this.chunkSize, this.limit, estimatedSize);
            if (storageId == -1) {
                // Allocation failure is reported with message 108 and counted in
                // notCachedHitCount.
                CacheEventHandler.getInstance().sendEmptyMessage(108);
                CacheManager.getStats().notCachedHitCount++;
                return false;
            } else {
                this.storageId = storageId;
                // Non-200 entries only need a storage slot; no file is written for them and the
                // call succeeds.
                if (this.statusCode != 200) {
                    return true;
                } else {
                    CacheUtils.addSize(estimatedSize, this.storageId);
                    // The file and header are created only on the first write; a stream left open
                    // by an earlier call is reused.
                    if (this.outputStream == null) {
                        CacheManager.prepareFile(this.url, this);

                        try {
                            this.outputStream = new FileOutputStream(this.cacheFile);
                            this.writeHeader(this.outputStream);
                        } catch (FileNotFoundException e) {
                            // When another storage is available, message 109 is posted and opening
                            // cacheFile is tried once more; any failure there gives up and clears
                            // extraData.
                            if (CacheStorage.hasAlternate(this.storageId)) {
                                CacheEventHandler.getInstance().sendEmptyMessage(109);

                                try {
                                    this.outputStream = new FileOutputStream(this.cacheFile);
                                    this.writeHeader(this.outputStream);
                                } catch (FileNotFoundException innerE) {
                                    this.extraData = null;
                                    CacheUtils.subtractSize(estimatedSize, this.storageId);
                                    return false;
                                } catch (IOException innerE) {
                                    this.closeOutputStream();
                                    CacheUtils.subtractSize(estimatedSize, this.storageId);
                                    this.extraData = null;
                                    return false;
                                }
                            } else {
                                this.extraData = null;
                                CacheUtils.subtractSize(estimatedSize, this.storageId);
                                return false;
                            }
                        } catch (Exception e) {
                            this.closeOutputStream();
                            this.extraData = null;
                            CacheUtils.subtractSize(estimatedSize, this.storageId);
                            return false;
                        }
                    }

                    this.writer.writeTo(this.outputStream);
                    // The file is closed and message 1001 is posted only once the download has
                    // finished; otherwise the stream stays open for the next write.
                    if (this.loadState == LoadState.NETWORK_LOADING_FINISHED) {
                        try {
                            this.outputStream.close();
                        } catch (IOException e) {
                            this.outputStream = null;
                            CacheUtils.subtractSize(estimatedSize, this.storageId);
                            return false;
                        }

                        this.outputStream = null;
                        CacheManager.getHandler().obtainMessage(1001, this).sendToTarget();
                    }

                    CacheUtils.subtractSize(estimatedSize, this.storageId);
                    return true;
                }
            }
        }
    }
}
