/*
 * Carries native image-decode completion onto this Handler's thread. Native code calls
 * imageDecodedFinish with a native object handle, which is queued as a message. handleMessage then
 * pops that object's rectangle from UCMobileWebKit and passes it as a region to the current web
 * view, if there is one.
 */
package com.MelvaLor.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.WebViewEx;

public class ImageDecodeHandler extends Handler {
    private static ImageDecodeHandler instance = null;
    private final int IMAGEDECODE_FINISH_LOADING = 1000;
    @Jni
    public static ImageDecodeHandler getInstance() {
        // Created lazily with no locking; the no-argument Handler constructor binds it to the
        // looper of whichever thread makes the first call.
        if (instance == null)
            instance = new ImageDecodeHandler();
        return instance;
    }

    @Jni
    public void imageDecodedFinish(long nativeDecodedObject, boolean result)
    {
        // Only the handle travels, boxed as a Long in msg.obj; the result flag is not put in the
        // message.
        Message msg = Message.obtain(this, IMAGEDECODE_FINISH_LOADING, Long.valueOf(nativeDecodedObject));
        msg.sendToTarget();
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            /*
             * pass the decoded image's rect as a region to the current web view
             */
            case IMAGEDECODE_FINISH_LOADING: {
                
                Long nativeObject = (Long)msg.obj;
                RectF rect = UCMobileWebKit.getInstance().nativePopImageRect(nativeObject.longValue());
                // Each float edge is truncated toward zero, so a left edge of 10.7 becomes 10.
                Rect rectRarget = new Rect((int)(rect.left),(int)(rect.top),
                                           (int)(rect.right),(int)(rect.bottom));
                WebViewEx eWebView=(WebViewEx) UCMobileWebKit.getInstance().getCurrentView();
                if(eWebView!=null){
                    eWebView.dispatchTouchAction(new Region(rectRarget));
                }
                break;
            }

            default:
                break;
        }
        super.handleMessage(msg);

    }
}
