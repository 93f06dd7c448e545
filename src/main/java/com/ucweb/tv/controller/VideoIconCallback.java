package com.ucweb.tv.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ucweb.core.Message2;
import com.ucweb.service.DownloadCallback;
import com.ucweb.service.SilentDownloadCache;
import com.ucweb.tv.mediaplayer.binder.aidl.AIDLCommandDispatcher;
import com.ucweb.tv.source.SerializableBytes;
import com.ucweb.util.BitmapUtil;

/**
 * Finishes command 1584 when the image was not cached yet: once downloaded, it goes to the player
 * as bytes through command 1590, with its url under key 37 and the bytes under 48. A failed
 * download sends nothing.
 */
final class VideoIconCallback implements DownloadCallback {

    final TvController controller;

    VideoIconCallback(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDownloadFinished(String url, boolean success) {
        if (!success) {
            return;
        }
        Drawable drawable = SilentDownloadCache.getInstance().loadDrawable(url);
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
        Message2 params = Message2.obtain().put(37, url)
                .put(48, new SerializableBytes(BitmapUtil.bitmapToPngBytes(bitmap)));
        AIDLCommandDispatcher.getInstance().processCommand(1590, params, null);
        params.recycle();
    }
}
