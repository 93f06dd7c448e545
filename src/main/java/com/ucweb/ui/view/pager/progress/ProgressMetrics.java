/*
 * Mutable touch data and the interaction state, shared by a progress controller and the presenter.
 * The gesture callback stores the detector's velocity in position, and releaseAndSettle reads it
 * back as the flip velocity. The state holds 0 idle, 1 dragging or 2 settling, and starts as idle.
 */
package com.ucweb.ui.view.pager.progress;

public final class ProgressMetrics {

    private float position;
    private float size;
    private float offset;
    private float rawX;
    private float rawY;

    private int state = 0;

    public final void setOffset(final float _offset) {
        offset = _offset;
    }

    public final void setSize(final float _size) {
        size = _size;
    }

    public final float getPosition() {
        return position;
    }

    public final void setPosition(final float _position) {
        position = _position;
    }

    public final void setRawX(final float val) {
        rawX = val;
    }

    public final void setRawY(final float val) {
        rawY = val;
    }

    public final int getState() {
        return state;
    }

    public final void setState(final int value) {
        state = value;
    }
}
