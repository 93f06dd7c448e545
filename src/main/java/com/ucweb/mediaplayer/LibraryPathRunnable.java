/*
 * Posted after a successful extraction; it saves VitamioPlayerHelper.mVitamioSoPath as the integer
 * setting vplayer_so_path.
 */
package com.ucweb.mediaplayer;

import com.ucweb.sysinfo2.SystemInfo;

final class LibraryPathRunnable implements Runnable {
    final LibraryExtractThread task;

    LibraryPathRunnable(LibraryExtractThread thread) {
        this.task = thread;
    }

    @Override
    public final void run() {
        SystemInfo.getInstance().setInt("vplayer_so_path", VitamioPlayerHelper.mVitamioSoPath);
    }
}
