package com.ucweb.tv.service;

import android.os.Binder;

/**
 * Hands back the service object itself, so only clients in the same process can use it.
 */
public final class MouseBinder extends Binder {
    final MouseService service;

    public MouseBinder(MouseService service) {
        this.service = service;
    }

    /**
     * 获取当前Service
     * 
     * @return MouseService实例
     */
    public final MouseService getService() {
        return service;
    }
}
