/*
 * A deferred task that, when run, dispatches a ViewEvent.Orientation event carrying the stored
 * orientation value through the view root's manager controller.
 */
package com.ucweb.ui;

import com.ucweb.controller.ViewEvent;

final class OrientationRunnable implements Runnable {
    final UiManagerBase$ViewRoot viewRoot;
    final int position;
    
    OrientationRunnable(UiManagerBase$ViewRoot viewRoot, int orientation) {
        this.viewRoot = viewRoot;
        this.position = orientation;
    }
    
    @Override
    public final void run() {
        viewRoot.manager.controller.dispatchEvent(ViewEvent.Orientation, this.position, null);
    }
}
