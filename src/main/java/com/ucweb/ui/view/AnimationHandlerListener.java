/*
 * Bridges an animation's start and end to the owner's handler. Start posts message 1 after 20 ms
 * with the dragged position in arg1. End posts message 2 after 20 ms. ChildRedrawHandler uses
 * these messages to start and stop repeated redraws of the child at that index.
 */
package com.ucweb.ui.view;

import android.os.Message;
import android.view.animation.Animation;

final class AnimationHandlerListener implements Animation.AnimationListener {
    final DragSortController owner;

    AnimationHandlerListener(DragSortController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Message m = this.owner.handler.obtainMessage(1);
        m.arg1 = this.owner.draggedPosition;
        this.owner.handler.sendMessageDelayed(m, 20);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        DragSortController dragSortController = this.owner;
        Message m = this.owner.handler.obtainMessage(2);
        this.owner.handler.sendMessageDelayed(m, 20);
    }
}
