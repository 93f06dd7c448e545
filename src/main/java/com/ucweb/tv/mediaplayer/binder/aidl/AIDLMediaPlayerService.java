/*
 * Service side of the link. onBind hands out the single AIDLServiceBinder, through which the
 * client registers its callback and sends commands; each command is posted to the main thread,
 * where dispatchCommand turns the Intent into a Message2 and feeds AIDLCommandDispatcher. Replies
 * travel back through forwardToActivity to the registered callback. Start, bind and rebind put
 * this service into the dispatcher and unbind removes it, so AIDLCommandDispatcher.createInstance
 * must already have run or getInstance throws.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ucweb.core.Message2;
import com.ucweb.tv.model.Stream;

public class AIDLMediaPlayerService extends Service {

    /**
     * Built once in the constructor and returned by every onBind, so all clients share one binder.
     */
    private final AIDLServiceStub serviceStub;
    /**
     * Written by AIDLServiceBinder.registerActivity, which is why it is package-private; while
     * null, forwardToActivity does nothing.
     */
    AIDLActivity activity;
    
    public AIDLMediaPlayerService(){
        serviceStub = new AIDLServiceBinder(this);
    }

    @Override
    public void onCreate() {
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        String debug = new StringBuilder().append(startId).toString();
        // Starting the service also registers it, so forwarding can work before any bind.
        AIDLCommandDispatcher.getInstance().setService(AIDLMediaPlayerService.this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        AIDLCommandDispatcher.getInstance().setService(this);

        return serviceStub;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        // Once unbound, the dispatcher's outgoing cases skip forwarding; the stored client
        // callback is left in place.
        AIDLCommandDispatcher.getInstance().setService(null);
        // Service's default returns false, so the next bind goes through onBind, which registers
        // the service again.
        return super.onUnbind(intent);
    }
    
    @Override
    public void onRebind(Intent intent) {
        AIDLCommandDispatcher.getInstance().setService(this);
        super.onRebind(intent);
    }
    
    /**
     * Maps client command ids to dispatcher ids: 1 to 1581, 2 to 1582, 3 to 1583, 4 to 1584, 5 to
     * 1585, 6 to 1586, 7 to 1587 and 8 to 182; other ids are ignored. Each handled case reads
     * extras from the Intent, so it needs a non-null message, and it passes a null return-value
     * message.
     */
    public static void dispatchCommand(int cmd, Intent message) {
        switch(cmd) {
        case 1:
            String url = message.getStringExtra("page_url");
            // A missing "videoId" extra becomes 0.
            int anthologyId = message.getIntExtra("videoId", 0);
            String searchKey = message.getStringExtra("shop_search_key");
            String title = message.getStringExtra("title");
            // The message comes from Message2.obtain and is recycled as soon as processCommand
            // returns.
            Message2 msg2 = Message2.obtain();
            msg2.put(37, url);
            msg2.put(60, title);
            msg2.put(443, Integer.valueOf(anthologyId));
            msg2.put(444, searchKey);
            AIDLCommandDispatcher.getInstance().processCommand(1581, msg2, null);
            msg2.recycle();
            break;
        case 2:
            String anthologyUrl = message.getStringExtra("page_url");
            Message2 msg21 = Message2.obtain();
            msg21.put(37, anthologyUrl);
            AIDLCommandDispatcher.getInstance().processCommand(1582, msg21, null);
            msg21.recycle();
            break;
        case 3:
            // Both extras are cast to Stream; a missing extra gives null, which is stored as is.
            Stream nextVideo = (Stream)message.getSerializableExtra("video_item");
            Stream previousVideo = (Stream)message.getSerializableExtra("previous_video_item");
            Message2 msg22 = Message2.obtain();
            msg22.put(445, nextVideo);
            msg22.put(446, previousVideo);
            AIDLCommandDispatcher.getInstance().processCommand(1583, msg22, null);
            msg22.recycle();
            break;
        case 4:
            String galleryId = message.getStringExtra("img_src");
            Message2 msg23 = Message2.obtain();
            msg23.put(37, galleryId);
            AIDLCommandDispatcher.getInstance().processCommand(1584, msg23, null);
            msg23.recycle();
            break;
        case 5:
            // Cases 5 to 7 each carry only the "videoId" int under key 443 and differ only in the
            // dispatcher id.
            int shopSeason = message.getIntExtra("videoId", 0);
            Message2 msg24 = Message2.obtain();
            msg24.put(443, Integer.valueOf(shopSeason));
            AIDLCommandDispatcher.getInstance().processCommand(1585, msg24, null);
            msg24.recycle();
            break;
        case 6:
            int commentNumber = message.getIntExtra("videoId", 0);
            Message2 msg25 = Message2.obtain();
            msg25.put(443, Integer.valueOf(commentNumber));
            AIDLCommandDispatcher.getInstance().processCommand(1586, msg25, null);
            msg25.recycle();
            break;
        case 7:
            int videoId = message.getIntExtra("videoId", 0);
            Message2 msg26 = Message2.obtain();
            msg26.put(443, Integer.valueOf(videoId));
            AIDLCommandDispatcher.getInstance().processCommand(1587, msg26, null);
            msg26.recycle();
            break;
        case 8:
            // A missing boolean extra gives false; the flag goes under key 77 and the
            // "activity_id" string under key 244.
            boolean inFull = message.getBooleanExtra("activity_state_changed", false);
            String videoUrl = message.getStringExtra("activity_id");
            Message2 msg27 = Message2.obtain();
            msg27.put(77, Boolean.valueOf(inFull));
            msg27.put(244, videoUrl);
            AIDLCommandDispatcher.getInstance().processCommand(182, msg27, null);
            msg27.recycle();
        }
    }

    public final void forwardToActivity(int commandID, Intent message) {
        if(activity != null) {
            try {
                // The call goes to the client's process; if it throws RemoteException, for example
                // because that process has died, the command is dropped without notice.
                activity.onCommand(commandID, message);
            } catch(RemoteException re){
            }
            
        }
    }
}
