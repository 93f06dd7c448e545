/*
 * Receives connectivity and proxy-change broadcasts, works out the current network type on each
 * one, and releases the one paused video view it tracks when that type is mobile. The constructor
 * registers the receiver and then takes a first reading, so isWifi gives a real answer before any
 * broadcast arrives. addPausingVideoView and removePausingVideoView set and clear that single
 * tracked view, and create or cancel a VideoReleaseTimer along with it. Only one paused view is
 * held, so a later add replaces the earlier one.
 */
package io.vov.vitamio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * 监听网络状态变化，切换到移动网络时 release 掉处于暂停状态的视频
 */
public class VideoBackgroundReleaseManager extends BroadcastReceiver {

    private Context mContext;
    public static final int NO_NETWORK = 0;
    public static final int UNKNOWN_NETWORK = 1;
    public static final int MOBILE_NETWORK = 2;
    public static final int WIFI_NETWORK = 3;
    /**
     * Starts at NO_NETWORK and is overwritten by check() at construction and on every broadcast.
     */
    private int mCurrentNetType = NO_NETWORK;
    VideoView mVideoViewPausing;
    VideoReleaseTimer videoReleaseTimer = null;

    VideoBackgroundReleaseManager(Context context) {
        mContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Proxy.PROXY_CHANGE_ACTION);
        mContext.registerReceiver(this, filter);
        check();
    }

    public boolean isWifi() {
        String message = "checkVideoNetwork isWifi :" + mCurrentNetType;
        return mCurrentNetType == WIFI_NETWORK;
    }

    private void check() {
        // Reset first, so the result stays NO_NETWORK when there is no ConnectivityManager or no
        // connected network.
        mCurrentNetType = NO_NETWORK;

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {

                // 当前活动网络不可用时，取第一个已连接的网络
                NetworkInfo[] networkInfos = cm.getAllNetworkInfo();

                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; i++) {
                        if (networkInfos[i] != null && networkInfos[i].isConnected()) {
                            info = networkInfos[i];
                            break;
                        }
                    }
                }
            }

            if (info != null) {
                String message = "checkVideoNetwork :" + info.getType();
                // A connected Wi-Fi network gives WIFI_NETWORK, and any type that is neither
                // mobile nor Wi-Fi, such as ethernet, gives UNKNOWN_NETWORK.
                switch (info.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        mCurrentNetType = MOBILE_NETWORK;

                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        mCurrentNetType = WIFI_NETWORK;
                        break;
                    default:
                        mCurrentNetType = UNKNOWN_NETWORK;
                        break;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        check();

        // Only a mobile network acts here; Wi-Fi, unknown or no network leave the tracked view and
        // its timer as they are.
        if (mCurrentNetType == MOBILE_NETWORK) {
            if (mVideoViewPausing != null) {
                mVideoViewPausing.release(true);
                // Once the view is released, the timer is cancelled and dropped, so the next
                // addPausingVideoView creates a new one.
                if(videoReleaseTimer != null) {
                    videoReleaseTimer.CancelTimer();
                    videoReleaseTimer = null;
                }

            }
        } else {
            String message = "Network change :" + mCurrentNetType;
        }

    }

    /**
     * Replaces any view already tracked without releasing it; a timer that already exists is kept
     * rather than restarted.
     */
    public void addPausingVideoView(VideoView videoView) {
        mVideoViewPausing = videoView;
        if(videoReleaseTimer == null) {
            videoReleaseTimer = new VideoReleaseTimer(this);
        }
    }

    public void removePausingVideoView(VideoView videoView) {

        // Compares by identity, so removing a view other than the tracked one does nothing and
        // leaves the timer running.
        if(mVideoViewPausing == videoView) {
            mVideoViewPausing = null;
            if(videoReleaseTimer != null) {
                videoReleaseTimer.CancelTimer();
                videoReleaseTimer = null;
            }
        }
    }
}
