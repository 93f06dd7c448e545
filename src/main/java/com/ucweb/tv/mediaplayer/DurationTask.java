/*
 * Background job that totals a stream's segment durations. Each unknown segment is probed with
 * MediaMetadataRetriever or MediaPlayer, the probed value is written back into the stream, and the
 * sum is stored with setTotalDuration. On the main thread the task then clears the owner's running
 * flag, reports to the listener, starts the next queued stream and releases the retriever.
 * abortDuration only sets a flag that is checked between probes, so a probe already under way runs
 * to its end.
 */
package com.ucweb.tv.mediaplayer;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;

import com.ucweb.tv.model.Stream;

import java.io.IOException;
import java.util.HashMap;

final class DurationTask extends AsyncTask {

    final DurationQueue owner;
    private MediaMetadataRetriever retriever = null;
    /**
     * Volatile because abortDuration is called from another thread while doInBackground runs on a
     * worker thread.
     */
    private volatile boolean cancelled = false;

    @Override
    protected final Object doInBackground(Object[] array) {
        Stream streams[] = (Stream[]) array;

        Stream stream = streams[0];
        int i;
        if (stream != null && !cancelled) {
            i = 0;
            // Example: durations [120000, 0, 90000] with a probe returning 60000 give a total of
            // 270000 and leave the list as [120000, 60000, 90000].
            for (int k = 0; k < stream.getDurations().size(); k++) {
                if (stream.getDurations().get(k).intValue() > 0) {
                    i += stream.getDurations().get(k).intValue();

                } else if (!cancelled) {
                    int j;
                    // The retriever is tried first unless an earlier probe fell back to
                    // MediaPlayer or the API level is below 10; the shared flag records which
                    // method gave a result.
                    if (!owner.useMediaPlayer && Build.VERSION.SDK_INT >= 10) {
                        j = getDurationWithRetriever(stream.getUrls().get(k));
                        if (j > 0) {
                            owner.useMediaPlayer = false;
                        } else if (!cancelled) {
                            j = getDurationWithMediaPlayer(stream.getUrls().get(k));
                            owner.useMediaPlayer = true;
                        }
                    } else if (!cancelled) {
                        j = getDurationWithMediaPlayer(stream.getUrls().get(k));
                        // MediaPlayer gave no positive value, so the retriever is tried where the
                        // API level allows it.
                        if (j <= 0 && Build.VERSION.SDK_INT >= 10 && !cancelled) {
                            j = getDurationWithRetriever(stream.getUrls().get(k));
                        }
                    } else {
                        j = 0;
                    }

                    String log = "GetDurationTask duration: " + j;
                    stream.getDurations().set(k, j);
                    i += j;
                }
            }

            // An aborted run stores zero rather than a partial sum.
            if (cancelled) {
                i = 0;
            }
        } else {
            i = 0;
        }
        streams[0].setTotalDuration(i);
        // Always true, so the outcome in onPostExecute depends only on the cancelled flag.
        return Boolean.valueOf(true);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        boolean flag = ((Boolean) obj).booleanValue();
        // running is cleared before dispatchNext in both branches, because dispatchNext returns at
        // once while it is set.
        if (flag && !cancelled) {
            owner.running = false;
            if (owner.listener != null) {
                owner.listener.onQueueFinished(true);
            }
            owner.dispatchNext();
        } else {
            owner.running = false;
            if (owner.listener != null) {
                owner.listener.onQueueFinished(false);
            }
            owner.dispatchNext();
        }
        // The retriever is reused for every segment of one run and released here on the main
        // thread, after all probes have finished.
        if (this.retriever != null) {
            try {
                this.retriever.release();
            } catch (IOException e) {
                // Nothing is left to free once releasing fails.
            }
            this.retriever = null;
        }
    }

    DurationTask(DurationQueue queue) {
        super();
        owner = queue;
    }

    public final void abortDuration() {
        cancelled = true;
        return;
    }

    @SuppressLint({ "NewApi" })
    private MediaMetadataRetriever getRetriever() {
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        return retriever;
    }

    @SuppressLint({ "NewApi" })
    private int getDurationWithRetriever(String uri) {
        int duration = 0;

        try {
            try {
                // The overload that takes a header map is tried first; where that method is
                // absent, the plain form is used.
                getRetriever().setDataSource(uri, new HashMap());

            } catch (NoSuchMethodError e) {
                getRetriever().setDataSource(uri);
            }

            String durationString = getRetriever().extractMetadata(9);
            if (durationString != null) {
                // A non-numeric value throws, is caught below, and leaves 0.
                duration = Integer.parseInt(durationString);
            }
        } catch (Exception e) {
            String error = "error: " + e.getMessage();
        }
        return duration;
    }

    private static int getDurationWithMediaPlayer(String uri) {
        int duration = 0;

        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(3);
        try {
            mediaPlayer.setDataSource(uri);
            mediaPlayer.prepare();
            // prepare blocks until the source is ready. Any failure leaves 0, and the player is
            // released in every case.
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }
}
