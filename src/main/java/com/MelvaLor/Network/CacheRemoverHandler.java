/*
 * Deletes cache files on a background thread, pacing each deletion by how long the previous one
 * took. Message 101 removes every directory next to the cache directories whose name starts with
 * the storage prefix and an underscore, children first. Message 102 removes the paths in msg.obj
 * or, when that is null, files in each storage's cache directory that CacheUtils no longer knows.
 * Both messages reset the timing counters, notify CacheManager and record the slowest single
 * deletion in the stats.
 */
package com.MelvaLor.Network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.MelvaLor.utils.LooperMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class CacheRemoverHandler extends Handler {
    private final int targetDeleteTime = 200;
    private long maxDeleteTime = 0L;
    private long totalDeleted = 0L;
    private long deletedCount = 0L;
    private static CacheRemoverHandler instance;
    /**
     * Lazily starts one HandlerThread at background priority 10. If starting it throws, instance
     * stays null, null is returned, and the next call tries again.
     */
    public static synchronized CacheRemoverHandler getInstance() {
        if (instance == null) {
            HandlerThread worker = new HandlerThread("CacheRemoverThread", 10);

            try {
                worker.start();
                CacheRemoverHandler.instance = new CacheRemoverHandler(worker.getLooper());
                LooperMonitor.install(worker.getLooper());
            } catch (Exception ignored) {
            }
        }

        return CacheRemoverHandler.instance;
    }

    private CacheRemoverHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 101: {
                totalDeleted = 0L;
                deletedCount = 0L;
                maxDeleteTime = 0L;
                List<String> cacheFiles = listCacheFiles();
                List<String> subFiles = new ArrayList();

                for(int i = 0; i < cacheFiles.size(); ++i) {
                    String dir = cacheFiles.get(i);
                    // The list is reused across directories and cleared for each one; only the
                    // directory's direct children are listed.
                    subFiles.clear();
                    File dirFile = new File(dir);
                    if (dirFile.isDirectory()) {
                        String[] children = dirFile.list();
                        if (children != null) {
                            for(int j = 0; j < children.length; ++j) {
                                String child = children[j];
                                subFiles.add(child);
                            }
                        }
                    }

                    // The empty name makes the directory itself be deleted last
                    subFiles.add("");
                    deleteFiles(dir, subFiles);
                }

                long duration = totalDeleted;
                CacheManager.onCacheFilesRemoved();
                CacheManager.getStats().recordDelete(maxDeleteTime);
                break;
            }
            case 102: {
                totalDeleted = 0L;
                deletedCount = 0L;
                maxDeleteTime = 0L;
                // msg.obj must be a list of full paths or null; deleteFiles empties the list as it
                // goes.
                List<String> fileList = (List<String>) msg.obj;
                if (fileList == null) {
                    deleteStaleFiles();
                } else {
                    deleteFiles(null, fileList);
                }

                long duration = totalDeleted;
                CacheManager.onCacheFilesRemoved();
                CacheManager.getStats().recordDelete(maxDeleteTime);
            }
        }

    }

    /**
     * Consumes the list from the front, resolving names against parentDir when one is given. Names
     * that no longer exist are skipped without a pause. Any exception, such as an interrupted
     * sleep, abandons the rest of the list.
     */
    private void deleteFiles(String parentDir, List<String> fileNames) {
        long currentTime = System.currentTimeMillis();

        while(fileNames.size() > 0) {
            String fileName = fileNames.remove(0);
            File file;
            if (parentDir != null) {
                file = new File(parentDir + "/" + fileName);
            } else {
                file = new File(fileName);
            }

            try {
                if (file.exists()) {
                    file.delete();
                    long deleteTime = System.currentTimeMillis() - currentTime;
                    if (deleteTime > maxDeleteTime) {
                        maxDeleteTime = deleteTime;
                    }

                    if (deleteTime <= 0L) {
                        deleteTime = 1L;
                    }

                    // Pause longer after slow deletions to throttle disk load
                    long sleepRatio = 200L / deleteTime;
                    if (sleepRatio <= 0L) {
                        sleepRatio = 1L;
                    }

                    // The sleep is 800 / (200 / t) ms, with t at least 1: 1 ms gives 4 ms, 50 ms
                    // gives 200 ms, 100 ms gives 400 ms, and 201 ms or more gives the full 800 ms.
                    Thread.sleep(800L / sleepRatio);
                    // The clock restarts after the sleep, so the next measurement covers only the
                    // next deletion.
                    currentTime = System.currentTimeMillis();
                }
            } catch (Exception ignored) {
                return;
            }
        }

    }

    /**
     * Walks every storage slot, skipping those with no cache directory, and deletes each entry
     * that CacheUtils.hasFilePath does not recognize; an error in one slot moves on to the next.
     */
    private void deleteStaleFiles() {
        for(int sdId = 0; sdId < CacheStorage.getStorageCount(); ++sdId) {
            List<String> fileList = new ArrayList();
            String cacheDir = CacheStorage.getCacheDir(sdId);
            if (cacheDir != null) {
                try {
                    File dirFile = new File(cacheDir);
                    if (dirFile.exists()) {
                        String[] children = dirFile.list();
                        if (children != null) {
                            for(int i = 0; i < children.length; ++i) {
                                String child = children[i];
                                if (!CacheUtils.hasFilePath(child)) {
                                    fileList.add(child);
                                }
                            }

                            deleteFiles(cacheDir, fileList);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

    }

    /**
     * Collects the parents of all non-null cache directories and returns the full paths of their
     * entries named with the prefix and an underscore. Two cache directories that share a parent
     * list the same paths twice; deleteFiles skips the second copy because the path is already
     * gone. A null parent or a failed listing leaves that parent out.
     */
    private static List<String> listCacheFiles() {
        List<String> result = new ArrayList();
        List<File> parentDirs = new ArrayList();
        String[] cacheDirs = CacheStorage.getCacheDirs();

        for(int i = 0; i < cacheDirs.length; ++i) {
            String cacheDir = cacheDirs[i];
            if (cacheDir != null) {
                parentDirs.add((new File(cacheDir)).getParentFile());
            }
        }

        for(int i = 0; i < parentDirs.size(); ++i) {
            File parentDir = parentDirs.get(i);
            String[] files = null;

            try {
                files = parentDir.list();
            } catch (Exception ignored) {
            }

            if (files != null && files.length != 0) {
                int j = 0;

                for(int length = files.length; j < length; ++j) {
                    String fileName = files[j];
                    if (fileName.startsWith(CacheStorage.getDirPrefix() + "_")) {
                        result.add(parentDir.getPath() + "/" + fileName);
                    }
                }
            }
        }

        return result;
    }
}
