package com.ucweb.tv.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class MouseServiceConnection implements ServiceConnection {

    private MouseService service = null;

    /**
     * 调用者连接到Service时(bindService)时的回调
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the binder returned by MouseService.onBind.
        this.service = ((MouseBinder) service).getService();
    }

    /**
     * 调用者从Service断开时(unbindService)时的回调
     */
    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
    }

    /**
     * 获取当前Service的MouseService实例
     * 
     * @return MouseService实例
     */
    public final MouseService getService() {
        // Null until onServiceConnected runs. onServiceDisconnected leaves the value unchanged.
        return service;
    }

}
