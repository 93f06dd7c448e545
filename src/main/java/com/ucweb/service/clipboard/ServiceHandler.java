package com.ucweb.service.clipboard;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
final class ServiceHandler extends Handler {

    final ClipBoardService service;

    ServiceHandler(ClipBoardService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.replyTo != null) {
                    // A message without replyTo keeps any Messenger registered earlier.
                    ClipBoardService.replyMessenger = msg.replyTo;
                }
                break;

            case 1:
                // Without a registered reply Messenger the request is dropped.
                if (ClipBoardService.replyMessenger != null) {
                    Message replyMessage = Message.obtain(null, 2);
                    ArrayList<ClipItem> historys = ClipBoardService.clipHistory.getHistory();
                    // An empty history still sends reply 2, just without a clip_data entry.
                    if (historys.size() != 0) {
                        ClipItem data = historys.get(0);
                        if(data!=null){
                            Bundle replyBundle = replyMessage.getData();
                            replyBundle.putParcelable("clip_data", data);
                        }
                    }
                    try {
                        ClipBoardService.replyMessenger.send(replyMessage);
                    } catch (RemoteException e) {}

                }
                break;
                
            case 3:
                ClipBoardService.fromInternal = true;
                break;
                
            case 4:
                ClipBoardService.fromInternal = false;
                break;
            case 5:
                Bundle data = msg.peekData();
                String copied = data.getString("clip_content");
                ClipData d = ClipData.newPlainText("copy text", copied);
                // Setting the clipboard fires ClipChangedListener, which records this text with
                // the current source tag.
                service.clipboardManager.setPrimaryClip(d);
                break;
                
        }
    }
}
