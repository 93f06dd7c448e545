package com.ucweb.service.clipboard;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.ClipboardManager;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.sysinfo.PlatformInfoManager;

/**
 * Client side of ClipBoardService. When platform flag 68 is enabled, the clipboard is used
 * directly and the service is never bound.
 */
public final class ClipBoardClient {

    private Context context;
    private ServiceConnection connection;
    Messenger replyMessenger;
    /**
     * Static and shared by all instances. It is set on connect and cleared on disconnect, and
     * while it is null the static send methods do nothing.
     */
    static Messenger serviceMessenger;
    
    public ClipBoardClient(Context context,final MessageHandler handler) {
        connection = new ClipServiceConnection(this);
        this.context = context;
        // Replies from the service arrive here and are passed on to handler.
        this.replyMessenger = new Messenger(new ClipReplyHandler(handler));
    }
    
    public  static void requestClipHistory() {
        if (serviceMessenger != null) {
            Message msg = Message.obtain(null, 1);
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }

    public static void setCopyMode(boolean enable) {
        if (serviceMessenger != null) {
            Message msg = Message
                    .obtain(null,enable ? 3 : 4);
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }
    
    public static String getClipText(){
        ClipboardManager c = (ClipboardManager)GlobalContext.getCurrentContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns an empty string rather than null when the clipboard holds no text.
        return  c.getText()==null?"":c.getText().toString();
    }

    @SuppressWarnings("deprecation")
    public static void setClipText(String text) {
        // Without native clipboard, the text goes to the service as message 5 under key
        // clip_content.
        if (!isNativeClipEnabled()) {
            if (serviceMessenger != null) {
                Message msg = Message.obtain(null,5);
                Bundle data = new Bundle();
                data.putString("clip_content", text);
                msg.setData(data);
                try {
                    serviceMessenger.send(msg);
                } catch (RemoteException e) {
                }
            }
        } else {
            ClipboardManager cm = (ClipboardManager)GlobalContext.getCurrentContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
        }
    }
    
    private static boolean isNativeClipEnabled() {
        return PlatformInfoManager.getInstance().isEnabled(68);
    }
    
    // service lifecycle method
    public final void bind() {
        if (!isNativeClipEnabled()) {
            Intent service = new Intent(context, ClipBoardService.class);
            // The service is started as well as bound, so it keeps running until stopService in
            // unbind.
            context.startService(service);
            service = new Intent(context, ClipBoardService.class);
            context.bindService(service, connection, Context.BIND_AUTO_CREATE);
        }
    }
    
    public final void unbind() {
        if (!isNativeClipEnabled()) {
            // Assumes flag 68 reads the same as it did in bind(), so that unbindService pairs with
            // the earlier bindService.
            context.unbindService(connection);
            Intent service = new Intent(context, ClipBoardService.class);
            context.stopService(service);
        }
    }
}
