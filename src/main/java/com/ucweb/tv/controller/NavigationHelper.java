package com.ucweb.tv.controller;

import android.os.Bundle;
import android.os.Parcel;

import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.ui.util.MainHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps the open pages across an unplanned end of the process. Each page change (update) saves the
 * tabs, as command 211 writes them, into a state file at most once every 15 s. At the next start,
 * restore reopens them through command 216, from the activity's saved state or else from that
 * file. A planned exit (command 840) deletes the file, so the next start opens no old pages.
 */
final class NavigationHelper {

    private static final String STATE_FILE = "tv_navigation_state";

    final TvController controller;
    private boolean exiting = false;
    boolean saveScheduled = false;
    private final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            saveScheduled = false;
            save();
        }
    };

    NavigationHelper(TvController controller) {
        this.controller = controller;
    }

    /** Ends saving; with true the saved pages are dropped too. */
    final void setExiting(boolean exiting) {
        this.exiting = exiting;
        if (exiting) {
            MainHandler.cancel(saveTask);
            saveScheduled = false;
            new File(GlobalContext.getCacheDir(), STATE_FILE).delete();
        }
    }

    /** A page changed; the tabs are saved 15 s later, so changes in between make one save. */
    final void update() {
        if (!exiting && !saveScheduled) {
            saveScheduled = true;
            MainHandler.postDelayed(saveTask, 15000L);
        }
    }

    /**
     * Reopens the tabs of savedState, or of the state file when savedState is null. A state
     * without tabs opens nothing.
     */
    final void restore(Bundle savedState) {
        Bundle state = savedState != null ? savedState : read();
        if (state == null || state.getStringArray("tab_urls") == null) {
            return;
        }
        Message2 params = Message2.obtain().put(76, state);
        controller.commandRouter.processCommand(216, params, null);
        params.recycle();
    }

    private void save() {
        if (exiting || controller.commandRouter == null) {
            return;
        }
        Bundle state = new Bundle();
        controller.forwardBundle(state);
        Parcel parcel = Parcel.obtain();
        try {
            state.writeToParcel(parcel, 0);
            FileOutputStream out = new FileOutputStream(new File(GlobalContext.getCacheDir(), STATE_FILE));
            try {
                out.write(parcel.marshall());
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // A state that cannot be written is skipped; the next change tries again.
        } finally {
            parcel.recycle();
        }
    }

    private static Bundle read() {
        File file = new File(GlobalContext.getCacheDir(), STATE_FILE);
        if (!file.exists()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            byte[] data = bytes.toByteArray();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readBundle(NavigationHelper.class.getClassLoader());
        } catch (Exception e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
