/*
 * Decides whether a downloaded task can be previewed. It copies the start of the file to a
 * temporary path, reads the media duration from that copy, and deletes the copy. Listeners of the
 * PreviewChecker hear true only if the duration is at least 180000 ms, which is three minutes. Any
 * exception reports false, and an empty copy path reports nothing.
 */
package com.ucweb.model.adapter;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ucweb.service.TaskBundle;

import java.io.File;

 final class PreviewCheckTask implements Runnable {
    final PreviewChecker owner;
    final TaskBundle request;

    PreviewCheckTask(PreviewChecker previewchecker, TaskBundle taskbundle) {
        owner = previewchecker;
        request = taskbundle;
    }

    @Override
    public final void run()
    {
        int taskID = request.getTaskId();
        try
        {       
            String localFile = PreviewChecker.cacheLocalFile(request);
            // cacheLocalFile returns an empty string when the file is missing or unreadable or the
            // copy fails, and then no listener hears about this task.
            if (!TextUtils.isEmpty(localFile))
            {
                String TAG = PreviewChecker.TAG;
                (new StringBuilder("create tmp file to get duration,file:")).append(localFile).toString();
                
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String duration;
                try
                {
                    retriever.setDataSource(localFile);
                    // Key 9 is MediaMetadataRetriever's duration key; the value comes back as a
                    // string of milliseconds, or null when absent.
                    duration = retriever.extractMetadata(9);
                } finally
                {
                    // The retriever is released and the temporary copy deleted even when reading
                    // fails, so no copy is left beside the download.
                    retriever.release();
               
                    File file = new File(localFile);
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
                TAG = PreviewChecker.TAG;
                (new StringBuilder("duration")).append(duration).toString();
                int limitDuration = 180000;
                // A non-numeric value fails this test, and a value too large to parse throws; both
                // end in a false result.
                if (TextUtils.isDigitsOnly(duration) && Integer.valueOf(duration).intValue() >= limitDuration)
                {
                    owner.notifyPreviewResult(taskID, true);
                    (new StringBuilder("can preview,taskID")).append(taskID).toString();
                } else
                {
                    owner.notifyPreviewResult(taskID, false);
                }
            }
        } catch (Exception e)
        {
            owner.notifyPreviewResult(taskID, false);
        }
    }
}
