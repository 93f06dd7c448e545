/*
 * Maps each DragState ordinal to a case number for switch statements: move is 1, wait is 2, start
 * is 3.
 */
package com.ucweb.ui.view;

final class DragStateSwitchMap {
    static final int[] $SwitchMap$com$ucweb$ui$view$DragState = new int[DragState.values().length];

    static {
        // Each entry sits in its own try, so a missing constant leaves only its own slot at 0.
        try {
            $SwitchMap$com$ucweb$ui$view$DragState[DragState.StateDragMove.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ucweb$ui$view$DragState[DragState.StateDragWait.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ucweb$ui$view$DragState[DragState.StateDragStart.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
