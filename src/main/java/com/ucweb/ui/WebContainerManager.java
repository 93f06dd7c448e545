/*
 * A lazily created singleton that registers WebContainer instances under increasing integer ids
 * and routes commands to them. getInstance creates it and registers a ResetInstanceTask that later
 * clears the static field, so the next getInstance builds a fresh, empty manager. processCommand
 * sends a command only to the addressed container when the message carries key 116, and to every
 * registered container otherwise.
 */
package com.ucweb.ui;

import android.util.SparseArray;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.WebContainer;

/**
 * Centralizes calls to all registered web containers through the receiver method.
 */
public final class WebContainerManager implements CommandHandler {
    static WebContainerManager instance;
    
    private final SparseArray<WebContainer> containers = new SparseArray<WebContainer>();
    /**
     * Ids are never reused; a removal leaves a gap and the next add still takes nextId.
     */
    private int nextId = 0;
    
    public static WebContainerManager getInstance(){
        if(instance == null){
            instance = new WebContainerManager();
            LifecycleDispatcher.addCallback(new ResetInstanceTask());
        }
        return instance;
    }
    
    public final int addContainer(WebContainer container) {
        int index = nextId ++;
        // append is valid because each new id is larger than every existing key.
        containers.append(index, container);
        return index;
    }
    public final void removeContainer(WebContainer container) {
        // Relies on the container's registrationId matching the id addContainer returned;
        // SparseArray.remove ignores an id that is not present.
        containers.remove(container.registrationId);
    }
    
    @Override
    public final boolean processCommand(int event, Message2 msg, Message2 ret) {
        boolean r = true;
        if (Message2.has(msg, 116)) {
            // deliver to the addressed container only
            r = false;
            // A key present with value -1, or an id with no registered container, leaves the
            // result false.
            final int ctx = (Integer) Message2.getOrDefault(msg, 116, Integer.valueOf(-1));
            if (ctx != -1) {
                final WebContainer c = containers.get(ctx);
                if (c != null) {
                    r = c.processCommand(event, msg, ret);
                }
            }
        } else {
            // broadcast to all receiving containers
            for (int i = 0, max = containers.size(); i < max; ++ i) {
                // The broadcast ignores each container's result and returns true even when no
                // containers are registered.
                containers.valueAt(i).processCommand(event, msg, ret);
            }
        }
        return r;
    }
}
