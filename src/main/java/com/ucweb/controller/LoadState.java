/*
 * Saves or clears a recovery state on the background executor's looper. Message 1 takes a Bundle
 * from obj, flattens it with a Parcel, writes it to the cache directory and renames it onto the
 * saved-state file. Message 2 deletes that file if it exists. The Handler runs one message at a
 * time, so saves and clears take effect in the order they were posted.
 */
package com.ucweb.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import com.ucweb.core.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;

final class LoadState extends Handler {
    public LoadState() {
        super(BackgroundExecutor.getLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Parcel parcel = Parcel.obtain();
                // Any Throwable from marshalling, writing or renaming is caught and dropped, so
                // the sender gets no sign that a save failed.
                try {
                    ((Bundle)msg.obj).writeToParcel(parcel, 0);
                    // write to a journal file first, then move it over the saved state
                    File temp = new File(GlobalContext.getCacheDir(), "uc_recovery_state.journal");
                    FileOutputStream fos = new FileOutputStream(temp);
                    try {
                        fos.write(parcel.marshall());
                    } finally {
                        fos.close();
                    }
                    File save = new File(GlobalContext.getCacheDir(), "uc_recovery_state");
                    // If the first rename fails, the existing saved file is deleted and the rename
                    // is tried once more. The result of that retry is not checked.
                    boolean success = temp.renameTo(save);
                    if (!success) {
                        save.delete();
                        temp.renameTo(save);
                    }
                    break;
                } catch (Throwable t) {
                	//ignore
                } finally {
                    // This runs on every path, including after the break inside the try, so the
                    // pooled Parcel is always recycled.
                    parcel.recycle();
                }
                break;
            case 2:
                File f = new File(GlobalContext.getAppContext().getCacheDir(), "uc_recovery_state");
                if (f.exists()) {
                    f.delete();
                }
                break;
        }
    }
}
