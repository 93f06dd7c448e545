/*
 * Gives option click listeners access to the list widget and its model. The byte argument of the
 * package constructor is ignored.
 */
package com.ucweb.tv.ui.widget;

final class SingleSelectListHolder {
    final SingleSelectListWidget widget;

    private SingleSelectListHolder(SingleSelectListWidget widget) {
        this.widget = widget;
    }

    SingleSelectListHolder(SingleSelectListWidget widget, byte b) {
        this(widget);
    }
}
