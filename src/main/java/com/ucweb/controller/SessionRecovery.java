/*
 * Saves and restores open pages with RecoveryRunnable, which fills a Bundle from the
 * BrowserController and sends it to the LoadState handler. It also reads a uc_recovery_state file
 * from the cache directory back as a Parcel. scheduleSave keeps at most one delayed run pending
 * through saveScheduled, and tryRestore runs it at once when last_unclose_page is set. saveState
 * loads the file into savedState and sends message 2. restoreWithIntent hands that state to the
 * owner only if some tab has a URL, then drops it.
 */
package com.ucweb.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import com.ucweb.core.GlobalContext;
import com.ucweb.model.TabSessionState;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.util.MainHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Collects the browsing state for saving and reads saved state back from the
 * recovery state file so that open pages can be restored.
 */
public final class SessionRecovery {
    BrowserController owner;
    Handler handler;
    private Bundle savedState = null;
    /**
     * False makes hasUnclosedPage true whatever last_unclose_page says.
     */
    private boolean restoreAllowed = true;
    private Runnable saveTask;
    /**
     * Set when a delayed run is posted and cleared by RecoveryRunnable, so e.g. five scheduleSave
     * calls within 15 s post once.
     */
    boolean saveScheduled;

    public SessionRecovery(BrowserController owner, boolean restoreAllowed) {
        this.saveScheduled = false;
        this.saveTask = new RecoveryRunnable(this);
        this.owner = owner;
        this.restoreAllowed = restoreAllowed;
        this.handler = new LoadState();
    }

    public final void tryRestore() {
        if (SystemInfo.getInstance().getBool("last_unclose_page")) {
            this.saveTask.run();
        }
    }

    public final void scheduleSave() {
        if (!this.saveScheduled) {
            MainHandler.postDelayed(this.saveTask, 15000L);
            this.saveScheduled = true;
        }
    }

    private boolean hasUnclosedPage() {
        return SystemInfo.getInstance().getBool("last_unclose_page") || !this.restoreAllowed;
    }

    private Bundle readSavedState() {
        Bundle result = null;
        if (this.hasUnclosedPage()) {
            Parcel parcel = Parcel.obtain();
            FileInputStream inputStream = null;

            try {
                // The whole file is read into memory in 4096-byte chunks, because
                // Parcel.unmarshall takes one complete byte array.
                File stateFile = new File(GlobalContext.getCacheDir(), "uc_recovery_state");
                inputStream = new FileInputStream(stateFile);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];

                while (true) {
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }

                    outputStream.write(buffer, 0, bytesRead);
                }

                byte[] data = outputStream.toByteArray();
                parcel.unmarshall(data, 0, data.length);
                // Rewinds after unmarshall so readBundle starts at the first byte.
                parcel.setDataPosition(0);
                Bundle bundle = parcel.readBundle();
                // A null or empty bundle leaves the result null.
                if (bundle != null && !bundle.isEmpty()) {
                    result = bundle;
                }
            } catch (FileNotFoundException exception) {
                // A missing file, like any other error, yields null; the finally block recycles
                // the parcel and closes the stream in every case.
                String message = "Not state file found: " + GlobalContext.getCacheDir() + "uc_recovery_state";
            } catch (Throwable throwable) {
            } finally {
                parcel.recycle();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                    }
                }
            }
        }

        return result;
    }

    public final boolean hasSavedPages() {
        boolean found = false;
        if (this.savedState != null) {
            TabSessionState sessionState = TabSessionState.restore(this.savedState);
            // Restore counts only if at least one tab has a non-empty URL; e.g. two tabs with
            // empty URLs give false.
            if (sessionState != null && sessionState.getTabCount() > 0) {
                for (int i = 0; i < sessionState.tabs.size(); i++) {
                    if (!TextUtils.isEmpty(sessionState.tabs.get(i).url)) {
                        found = true;
                        break;
                    }
                }
            }
        }

        return found;
    }

    public final void saveState() {
        if (this.hasUnclosedPage()) {
            this.savedState = this.readSavedState();
        }

        // Message 2 is sent even when nothing was read.
        this.handler.sendEmptyMessage(2);
    }

    public final void restoreWithIntent(Intent intent) {
        if (this.hasSavedPages()) {
            this.owner.recoverPreviousPages(this.savedState, intent);
        }

        // Cleared whether or not pages were restored, so a second call does nothing.
        this.savedState = null;
    }
}
