/*
 * Animates a TabCursor's offset off the UI thread. A background loop counts ticks of about one
 * millisecond and publishes a shrinking offset while the cursor's frame window is open. The
 * UI-thread callbacks apply each value and set the offset to zero at the end. Clearing running
 * stops the loop early, and reset restarts the tick count.
 */
package com.ucweb.ui.view;

import android.os.AsyncTask;

final class CursorAnimTask extends AsyncTask {
    final TabCursor cursor;
    boolean running = true;
    private int elapsed = 0;

    private CursorAnimTask(TabCursor tabCursor) {
        cursor = tabCursor;
    }

    CursorAnimTask(TabCursor tabCursor, byte dummy) {
        this(tabCursor);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return animate();
    }

    @Override
    protected final void onPostExecute(Object result) {
        cursor.setOffset(0);
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        cursor.setOffset(progress[0]);
    }

    public final void reset() {
        elapsed = 0;
    }

    private Void animate() {
        while (running) {
            try {
                Thread.sleep(1);
                elapsed++;
                // The offset falls linearly from totalDistance. For example, startFrame 5,
                // frameCount 10 and totalDistance 100 give 100 at tick 5 and 50 at tick 10.
                if (elapsed >= cursor.startFrame && elapsed < cursor.startFrame + cursor.frameCount) {
                    publishProgress(new Integer[]{
                            cursor.totalDistance - ((elapsed - cursor.startFrame) * cursor.totalDistance / cursor.frameCount)
                    });
                } else if (elapsed >= cursor.startFrame + cursor.frameCount) {
                    running = false;
                }
            } catch (InterruptedException e) {

            }
        }
        return null;
    }
}
