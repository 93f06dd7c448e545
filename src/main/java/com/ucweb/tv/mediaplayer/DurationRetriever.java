/*
 * An AsyncTask that creates a MediaMetadataRetriever along with itself and releases it in
 * onPostExecute.
 */
package com.ucweb.tv.mediaplayer;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

@SuppressLint({"NewApi"}) final class DurationRetriever extends AsyncTask {
    final PlaybackController owner;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return false;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        try {
            retriever.release();
        } catch (Throwable thrown) {
            // Because the helper returns an exception type, this line can be written as a throw
            // statement, but the helper itself throws before it would return.
            throw rethrow(thrown);
        }
    }

    public DurationRetriever(PlaybackController controller) {
        owner = controller;
    }

    // Passes any exception on unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
