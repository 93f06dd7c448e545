/*
 * Runs as a bound Android service that attaches itself to the PlayerHub singleton when created and
 * detaches when destroyed, so the hub holds it only while the service is alive. Every client gets
 * the same binder, which wraps this service. The static handleCommand turns a command code and
 * Intent extras into a pooled Message2 and passes it to the hub. notifyRemote sends commands the
 * other way to the stored RemoteCallback, and does nothing while that field is null.
 */
package com.ucweb.tv.videoplay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ucweb.core.Message2;
import com.ucweb.tv.data.model.VideoItem;

/**
 * AIDL service that forwards playback commands to the player hub and
 * passes commands back to the remote callback.
 */
public class MediaPlayerAIDLService extends Service {

    @Override
    public void onCreate() {
        // Android calls onCreate before onBind, so the hub already has this service attached
        // before any client receives the binder.
        PlayerHub.getInstance().attach(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same instance. It is created by the field initializer during
        // construction, before any lifecycle callback runs.
        return binder;
    }

    /**
     * The binder gets this service, so calls arriving through it can reach the service's methods.
     */
    private MediaPlayerBinder binder = new MediaPlayerBinderImpl(this);

    /**
     * Maps an incoming command code and its Intent extras onto a Message2 bundle under the hub's
     * keys, then forwards it under the hub's own command code. Codes not listed fall through to
     * default and are dropped. Every handled code reads from param, so param must be non-null for
     * them.
     */
    public static void handleCommand(int command, Intent param) {
        Message2 bundle;
        // Input codes 123 to 130 are sent on under different hub codes, for example 123 becomes
        // 113 and 130 becomes 116. Codes 140 and 141 keep their own numbers.
        switch (command) {
            case 123:
                String pageUrl = param.getStringExtra("page_url");
                String pageTitle = param.getStringExtra("title");
                // getIntExtra returns 0 when the extra is missing, so a missing id reaches the hub
                // as 0.
                int videoId = param.getIntExtra("videoId", 0);
                String shopSearchKey = param.getStringExtra("shop_search_key");

                // Each case takes a bundle from the pool and recycles it as soon as sendCommand
                // returns. Its contents are therefore only meant to be read during that call.
                bundle = Message2.obtain();
                bundle.put(40, pageUrl);
                bundle.put(63, pageTitle);
                bundle.put(446, videoId);
                bundle.put(447, shopSearchKey);

                PlayerHub.getInstance().sendCommand(113, bundle);
                bundle.recycle();
                break;
            case 124:
                String videoPageUrl = param.getStringExtra("page_url");

                bundle = Message2.obtain();
                bundle.put(40, videoPageUrl);

                PlayerHub.getInstance().sendCommand(114, bundle);
                bundle.recycle();
                break;
            case 125:
                // A missing extra gives null. An extra of another type fails the cast with a
                // ClassCastException before any bundle is obtained.
                VideoItem playingItem = (VideoItem) param.getSerializableExtra("video_item");
                VideoItem previousItem = (VideoItem) param.getSerializableExtra("previous_video_item");

                bundle = Message2.obtain();
                bundle.put(448, playingItem);
                bundle.put(449, previousItem);

                PlayerHub.getInstance().sendCommand(115, bundle);
                bundle.recycle();
                break;
            case 126:
                String imgUrl = param.getStringExtra("img_src");

                bundle = Message2.obtain();
                bundle.put(40, imgUrl);

                PlayerHub.getInstance().sendCommand(117, bundle);
                bundle.recycle();
                break;
            case 127:
                int requestVideoId = param.getIntExtra("videoId", 0);

                bundle = Message2.obtain();
                bundle.put(446, requestVideoId);

                PlayerHub.getInstance().sendCommand(118, bundle);
                bundle.recycle();
                break;
            case 128:
                int analyticsVideoId = param.getIntExtra("videoId", 0);

                bundle = Message2.obtain();
                bundle.put(446, analyticsVideoId);

                PlayerHub.getInstance().sendCommand(119, bundle);
                bundle.recycle();
                break;
            case 129:
                int selectedVideoId = param.getIntExtra("videoId", 0);

                bundle = Message2.obtain();
                bundle.put(446, selectedVideoId);

                PlayerHub.getInstance().sendCommand(120, bundle);
                bundle.recycle();
                break;
            case 130:
                // Defaults to false when the extra is absent, so the hub cannot tell "absent" from
                // "false".
                boolean activityStateChanged = param.getBooleanExtra("activity_state_changed", false);
                String activityId = param.getStringExtra("activity_id");

                bundle = Message2.obtain();
                bundle.put(80, activityStateChanged);
                bundle.put(247, activityId);

                PlayerHub.getInstance().sendCommand(116, bundle);
                bundle.recycle();
                break;
            case 140:
                String qualityUrl = param.getStringExtra("page_url");
                String resolution = param.getStringExtra("resolution");

                bundle = Message2.obtain();
                bundle.put(40, qualityUrl);
                bundle.put(34, resolution);

                // Unlike the earlier cases, the hub code here is the same as the incoming one.
                PlayerHub.getInstance().sendCommand(140, bundle);
                bundle.recycle();
                break;
            case 141:
                String urlToShare = param.getStringExtra("page_url");

                bundle = Message2.obtain();
                bundle.put(40, urlToShare);

                PlayerHub.getInstance().sendCommand(141, bundle);
                bundle.recycle();
                break;
            default:
                break;
        }
    }

    /**
     * Package-private and null at first. notifyRemote checks it on every call.
     */
    RemoteCallback remoteCallback = null;

    public final void notifyRemote(int command, Intent param) {
        if (remoteCallback != null) {
            try {
                // A RemoteException, for example from a client process that has died, is
                // swallowed, so that command is lost without any report.
                remoteCallback.handleCommand(command, param);
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches before the superclass teardown, so the hub stops reaching this service first.
        PlayerHub.getInstance().detach();
        super.onDestroy();
    }
}
