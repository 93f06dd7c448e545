/*
 * Pairs a State with the enter data it was pushed with; when data is non-null the entry stores
 * Message2.copy of it, otherwise data stays null.
 */
package com.ucweb.controller.state;

import com.ucweb.core.Message2;

/**
 * 管理栈元素，栈元素由状态和其关联对象二者组成
 */
public final class StackEntry {
    public final State state;
    public Message2 data;

    public StackEntry(State state, Message2 data) {
        this.state = state;
        if (null != data) {
            Message2.release(this.data);
            this.data = Message2.copy(data);
        }
    }
}
