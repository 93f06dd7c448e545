package com.ucweb.controller;

import com.ucweb.service.FileEntry;

/**
 * The file manager's view of the native file list (action 9): opening a directory, reading one
 * of its entries, refreshing. service.DownloadTaskRepository implements it.
 */
public interface FileController {
    /** Opens path under root and returns the directory entry, or null. */
    FileEntry createTask(String root, String path, boolean embedded);

    /** Drops the listing that was read, so the next open reads it again. */
    void startAll();

    /** The id of the entry last opened or looked up. */
    int getLastResultId();

    FileEntry findRegisteredTask(FileEntry entry);

    /** The entry at position in dir; with open, the entry is opened as the current one. */
    FileEntry updateTask(FileEntry dir, int position, boolean open);

    // Callers also use these names for the same calls.
    default FileEntry openDirectory(String root, String path, boolean embedded) {
        return createTask(root, path, embedded);
    }

    default void reset() {
        startAll();
    }

    default FileEntry getChildEntry(FileEntry dir, int position, boolean open) {
        return updateTask(dir, position, open);
    }
}
