/*
 * sendCommand posts each command to the main thread as a CommandTask rather than running it on the
 * binder thread, and registerActivity stores the client's callback in the service and registers
 * the service with the dispatcher.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;

import com.ucweb.ui.util.MainHandler;

final class AIDLServiceBinder extends AIDLServiceStub {

    final AIDLMediaPlayerService service;
    
    AIDLServiceBinder(AIDLMediaPlayerService service) {
        this.service = service;
    }

    @Override
    public final void sendCommand(int commandID, Intent data) {
        MainHandler.post(new CommandTask(service, commandID, data));
    }

    @Override
    public final void registerActivity(AIDLActivity activity) {
        service.activity = activity;
        // Registering here also covers a client that registers before onBind has put the service
        // into the dispatcher.
        AIDLCommandDispatcher.getInstance().setService(service);
    }
    
}
