/*
 * Background thread that unpacks the native libraries from an archive into a target directory. The
 * archive is deleted whether or not extraction succeeds. On failure the temporary path is deleted
 * as well. On success the saved library path is recorded through the main handler.
 */
package com.ucweb.mediaplayer;

import io.vov.vitamio.Vitamio;

import com.ucweb.ui.util.MainHandler;

import java.io.File;

final class LibraryExtractThread extends Thread {
    final String archivePath;
    final String tempPath;
    final String targetDir;

    LibraryExtractThread(String name, String archivePath, String tempPath, String targetDir) {
        super(name);
        this.archivePath = archivePath;
        this.tempPath = tempPath;
        this.targetDir = targetDir;
    }

    @Override
    public final void run() {
        try {
            // If extractLibs throws, neither file is deleted, because the catch below does
            // nothing.
            boolean result = Vitamio.extractLibs(this.archivePath, this.tempPath, this.targetDir);
            File file = new File(this.archivePath);
            if (file.exists()) {
                file.delete();
            }
            if (!result) {
                file = new File(this.tempPath);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                MainHandler.post(new LibraryPathRunnable(this));
            }
        } catch (Exception e) {
            // extraction failures are ignored
        }
    }
}
