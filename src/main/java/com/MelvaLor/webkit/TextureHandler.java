/*
 * Handler for texture messages. Code 1000 deletes a native texture using arg1 and arg2, code 1001
 * passes arg1 to the kit's onTextureEvent, and all other codes are ignored.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

final class TextureHandler extends Handler
{
    final UCMobileWebKit webKit;
    
    TextureHandler(UCMobileWebKit kit)
    {
        webKit = kit;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what) {
            default:
                break;
            case 1000:
                UCMobileWebKit.nativeDeleteTexture(msg.arg1, msg.arg2);
                break;
            case 1001:
                webKit.onTextureEvent(msg.arg1);
                break;
                
        }
    }
}
