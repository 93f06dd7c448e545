/*
 * Redraws one list child in a loop while an animation runs. Message 1 invalidates the bounds of
 * the child at index arg1 and reposts itself to the owner's handler 1 ms later with the same
 * index. Message 2 removes pending message 1 entries, which ends the loop.
 */
package com.ucweb.ui.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ChildRedrawHandler extends Handler {
    final DragSortController owner;

    ChildRedrawHandler(DragSortController controller) {
        this.owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                View v = this.owner.listView.getChildAt(msg.arg1);
                // With no child at that index, nothing is reposted, so the loop also stops on its
                // own.
                if (v != null) {
                    // Only the child's own bounds are invalidated, not the whole list.
                    Rect rect = new Rect();
                    rect.left = v.getLeft();
                    rect.top = v.getTop();
                    rect.right = v.getRight();
                    rect.bottom = v.getBottom();
                    this.owner.listView.invalidate(rect);
                    Message m = this.owner.handler.obtainMessage(1);
                    m.arg1 = msg.arg1;
                    this.owner.handler.sendMessageDelayed(m, 1);
                    return;
                }
                return;
            case 2:
                this.owner.handler.removeMessages(1);
                return;
            default:
                return;
        }
    }
}
