package com.ucweb.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.tv.remote.view.MouseContainer;

/**
 * <code>MouseService</code>
 * 
 * 服务用于显示出鼠标图标供用户操作
 */
public class MouseService extends Service implements CommandHandler {
    private MouseContainer container;
    private WindowManager windowManager;

    /**
     * With no current global context no container is made. Every later call then sees null and
     * returns without acting.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (GlobalContext.getCurrentContext() != null) {
            container = new MouseContainer(this);
            windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
            // Full-screen overlay that takes neither focus nor touches, so input reaches the
            // window below. The last argument is the pixel format.
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, -2);
            windowManager.addView(container, localLayoutParams);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MouseBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the mobile pointer as it is. An intent without the extra hides it.
        if (intent != null) {
            if (container != null) {
                container.setMobileMouseVisiablity(intent.getBooleanExtra(
                        "is_mobilemouse_visiablity", false));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Queued handler messages are dropped before the view leaves the window.
        if (container != null) {
            container.clearHandler();
        }
        if (windowManager != null) {
            windowManager.removeView(container);
        }
        super.onDestroy();
    }

    @Override
    public boolean processCommand(int command, Message2 parameter, Message2 result_out) {
        // 171 and 172 show or hide the whole overlay. Every other command goes to the container.
        switch (command) {
            case 171:
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            case 172:
                if (container != null) {
                    container.setVisibility(View.GONE);
                    return true;
                }
                return false;
            default:
                if (container != null) {
                    return container.processCommand(command, parameter, result_out);
                }
                return false;
        }

    }
}
