/*
 * Drives a TabCursor slide from a background thread. The loop counts steps of about one
 * millisecond, and once the count passes the cursor's animDelay it publishes an offset that falls
 * linearly from animDistance towards zero over animDuration steps. onProgressUpdate applies each
 * offset on the UI thread, and onPostExecute sets the offset to exactly 0 once the loop ends.
 */
package com.ucweb.tv.ui.view;

import android.os.AsyncTask;

final class TabCursorAnimTask extends AsyncTask
{
    final TabCursor cursor;
    private int progress;
    boolean running = true;

    TabCursorAnimTask(final TabCursor cursor)
    {
        super();
        this.progress = 0;
        this.cursor = cursor;
    }

    @Override
    protected final Object doInBackground(Object[] arg0)
    {
        return this.runProgress();
    }
    
    @Override
    protected final void onPostExecute(Object result)
    {
        // Lands the cursor at offset 0, since the last published value can stay above 0 after
        // integer division.
        this.cursor.setOffset(0);
    }

    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        this.cursor.setOffset(((Integer[]) values)[0]);
    }

    /**
     * Rewinds the step count; if the loop is still running, the delay and the slide start over.
     */
    public final void reset()
    {
        this.progress = 0;
    }
    
    // Counts elapsed milliseconds; after the delay, publishes an offset shrinking from the full distance to zero.
    private Void runProgress()
    {
        while (this.running)
        {
            try
            {
                // Counts loop passes, not clock time; sleep(1) can take longer, so the slide lasts
                // at least animDelay + animDuration ms. An interrupt is swallowed and the loop
                // keeps going.
                Thread.sleep(1L);
                progress++;
                // With animDelay 100, animDuration 200 and animDistance 400, step 200 publishes
                // 400 - 100*400/200 = 200. An animDuration of 0 never reaches the division,
                // because the first range is then empty.
                if (progress >= cursor.animDelay && progress < cursor.animDelay + cursor.animDuration)
                    publishProgress(new Integer[] { cursor.animDistance
                            - (progress - cursor.animDelay) * cursor.animDistance / cursor.animDuration });
                else if (progress >= cursor.animDelay + cursor.animDuration)
                    running = false;
            }
            catch (final InterruptedException e)
            {
            }
        }
        return null;
    }
}
