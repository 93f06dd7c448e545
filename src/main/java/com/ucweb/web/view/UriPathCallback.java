/*
 * Turns a Uri result into a local file path and hands it to a ResultCallback, parsed back into a
 * Uri. content Uris are looked up in MediaStore, file Uris yield their path, and other schemes
 * give an empty path.
 */
package com.ucweb.web.view;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.MelvaLor.webkit.ResultCallback;
import com.ucweb.core.GlobalContext;
import com.ucweb.util.FileNameUtils;
import com.ucweb.web.callback.Callback;

import java.io.File;

public final class UriPathCallback<T> implements Callback<T> {

    private ResultCallback<T> target;

    public UriPathCallback(ResultCallback<T> callback) {
        target = callback;
    }

    @Override
    public final void onResult(T value) {
        if (target != null) {
            String result = resolveFilePath((Uri) value);
            // A path that FileNameUtils.isSpacesOnly flags is reported to the target as null
            // rather than parsed.
            if (FileNameUtils.isSpacesOnly(result)) {
                target.accept(null);
            } else {
                target.accept((T) Uri.parse(result));
            }
        }
    }

    private static String resolveFilePath(Uri uri) {
        if (uri == null) {
            return "";
        }
        if (uri.getScheme().equals("content")) {
            String[] projection = { MediaStore.MediaColumns.DATA };

            String lastPath = uri.getLastPathSegment();
            // A last segment such as image:42 splits into a type and an id; other shapes,
            // including ones with more than one colon, leave the original Uri to be queried with
            // no selection.
            String[] splitPair = lastPath.split(":");

            Uri contentUri = uri;
            String selection = null;
            String[] selectionArgs = null;
            if (splitPair.length == 2) {
                if (splitPair[0].equals("image")) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (splitPair[0].equals("video")) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (splitPair[0].equals("audio")) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Types other than image, video and audio are read as a path under external
                    // storage, so primary:Download/a.pdf becomes that directory plus
                    // /Download/a.pdf.
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + splitPair[1];
                }
                lastPath = splitPair[1];
                selection = MediaStore.MediaColumns._ID + "=?";
                selectionArgs = new String[] { lastPath };
            }

            Cursor c = GlobalContext.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);

            if (c != null) {
                try {
                    // Only the first row's DATA column is used; a query with no rows or a null
                    // cursor gives an empty path, and the cursor is closed either way.
                    return (c.moveToNext()) ? c.getString(0) : "";
                } finally {
                    c.close();
                }
            }
        } else if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }
        return "";
    }
}
