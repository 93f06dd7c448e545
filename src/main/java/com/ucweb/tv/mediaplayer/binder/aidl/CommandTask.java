/*
 * Runnable that carries one command id and Intent from the binder thread to the main thread, where
 * run hands them to AIDLMediaPlayerService.dispatchCommand.
 */
package com.ucweb.tv.mediaplayer.binder.aidl;

import android.content.Intent;

final class CommandTask implements Runnable {

    final AIDLMediaPlayerService service;
    int command;
    Intent data;
    
    
    public CommandTask(AIDLMediaPlayerService service, int commandID, Intent data) {
        this.service = service;
        this.command = commandID;
        this.data = data;
    }

    @Override
    public final void run() {
        service.dispatchCommand(command, data);
    }


}
