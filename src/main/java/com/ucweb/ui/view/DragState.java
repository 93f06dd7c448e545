/*
 * Three phases of a drag: waiting, started, and moving.
 */
package com.ucweb.ui.view;

enum DragState {
    StateDragWait,
    StateDragStart,
    StateDragMove
}
