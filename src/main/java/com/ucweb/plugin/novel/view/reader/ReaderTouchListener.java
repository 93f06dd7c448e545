/*
 * Turns raw touches on the reader view into single taps with a two-state machine. A DOWN while
 * idle moves to pressed, and the following UP picks an action from where it landed in the widget's
 * `PageRegions`. When `widget.toggleMenu()` returns true, an UP or CANCEL only resets the state
 * and does nothing else. Any unexpected event while pressed drops back to idle without acting.
 */
package com.ucweb.plugin.novel.view.reader;

import android.view.MotionEvent;
import android.view.View;

//
// 文字阅读视图触摸事件处理类.
final class ReaderTouchListener implements View.OnTouchListener {
    //
    // 文字阅读视图触摸事件处理类.
    ReaderTouchListener(NovelReaderWidget widget) {
        this.widget = widget;
        pressedState = 1;
        // The state switch below tests the literals 0 and 1, which match `idleState` and
        // `pressedState` only as assigned here.
        state = idleState = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        final int action = event.getActionMasked();
        // 1. 处理 ACTION_CANCEL 事件.
        if (action == MotionEvent.ACTION_CANCEL && widget.toggleMenu()) {
            // Reached when `toggleMenu` returns true for a CANCEL. `toggleMenu` is called on every
            // CANCEL; when it returns false, the CANCEL goes to the state switch, which ends a
            // pressed gesture without consuming the event.
            state = idleState;
            consumed = true;
        }
        // 2. 处理一般手势事件序列.
        else {
            switch (state) {
                case 0:
                    // Idle State.
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            state = pressedState;
                            consumed = true;
                            break;
                    }
                    break;
                case 1:
                    // Pressed State.
                    switch (action) {
                        case MotionEvent.ACTION_UP: {
                            if (widget.toggleMenu()) {
                                state = idleState;
                                consumed = true;
                                break;
                            }
                            // Locate the touched region: 1 = bounds, 2 = operable zones, 3 = elsewhere.
                            PageRegions regions = widget.regions;
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            int zone;
                            // `bounds` is tested first, so a point inside both `bounds` and a zone
                            // counts as 1. Example: a tap in `rightZone` outside `bounds` gives 2
                            // and sends command 108. A tap outside `bounds` and both zones gives 3
                            // and sends command 107.
                            if (!regions.bounds.contains(x, y)) {
                                zone = 3;
                                for (int i = 0; i < regions.zones.length; i++) {
                                    if (regions.zones[i].contains(x, y)) {
                                        zone = 2;
                                        break;
                                    }
                                }
                            } else {
                                zone = 1;
                            }
                            switch (zone) {
                                case 1:
                                    widget.menuView.show();
                                    break;
                                case 2:
                                    widget.processCommand(108, null, null);
                                    widget.toggleMenu();
                                    break;
                                default:
                                    widget.processCommand(107, null, null);
                                    widget.toggleMenu();
                                    break;
                            }
                            state = idleState;
                            consumed = true;
                            break;
                        }
                        // MOVE keeps the pressed state and is not consumed, so a drag that ends
                        // with an UP still counts as a tap at the point where the finger lifted.
                        case MotionEvent.ACTION_MOVE:
                            // Do nothing.
                            break;
                        // A second DOWN while pressed, or any other action, abandons the gesture.
                        // The state returns to idle unconsumed, and this DOWN does not start a new
                        // press.
                        case MotionEvent.ACTION_DOWN:
                            // Missing one or more events!
                        default:
                            state = idleState;
                            break;
                    }
                    break;
            }
        }
        return consumed;
    }

    public final int pressedState, idleState;
    private int state;
    final NovelReaderWidget widget; // Bridged.
}
