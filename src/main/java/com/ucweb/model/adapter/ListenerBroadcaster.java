/*
 * Passes one refresh call on to every listener now in the owning ModelChangeNotifier's list, in
 * the order they were added.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.Refreshable;

import java.util.Iterator;

final class ListenerBroadcaster implements Refreshable {
    final ModelChangeNotifier owner;
    
    ListenerBroadcaster(ModelChangeNotifier regs) {
        owner = regs;
    }

    @Override
    public final void refresh() {
        for (Iterator<Refreshable> i = owner.listeners.iterator(); i.hasNext();) {
            Refreshable k = i.next();
            k.refresh();
        }
    }
}
