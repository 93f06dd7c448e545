/*
 * Bridges host commands to PreloadWebPlugin and relays plugin messages back to the host.
 * Construction registers PreloadWebPlugin with PluginRegistry and keeps the returned id.
 * handleCommand passes that id, with command 1 or 2, to the registry so it can route them.
 * handleMessage relays message 1 to the host as 1191.
 */
package com.ucweb.plugin.preload;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.plugin.PluginRegistry;

public class PreloadHandler extends PluginBase implements MessageHandler {
    /**
     * Registration runs during field initialization, so hostId is set before any handleCommand
     * call can use it.
     */
    private final int hostId = PluginRegistry.getInstance().registerPlugin(PreloadWebPlugin.class, this);

    @Override
    public boolean handleMessage(int msgId, Message2 arg1, Message2 arg2) {
        boolean consume = false;
        switch (msgId) {
            case 1:
                consume = this.sendToHost(1191, arg1, arg2);
                break;
            default:
            }
        return consume;
    }

    @Override
    public final boolean handleCommand(int cmd, Message2 arg1, Message2 arg2) {
        boolean consume = true;
        switch (cmd) {
            case 733:
                // Both commands read the weight from key 116; ids 1 and 2 match the cases that
                // PreloadWebPlugin.processCommand handles.
                int imgpreload_weight = ((Integer) arg1.get(116, true)).intValue();
                PluginRegistry.getInstance().processCommand(imgpreload_weight, hostId, 1, null, null);
                break;
            case 737:
                int preload_delete_weight = ((Integer) arg1.get(116, true)).intValue();
                PluginRegistry.getInstance().processCommand(preload_delete_weight, hostId, 2, null, null);
                break;
            default:
                consume = false;
                break;
            }
        return consume;
    }

}
