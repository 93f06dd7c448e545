/*
 * A click listener bound to one fixed option index. A click passes that index, through the holder,
 * to the list widget's model, which does the selection work.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class SingleSelectOptionClickListener implements View.OnClickListener {
    final SingleSelectListHolder holder;
    private final int index;

    public SingleSelectOptionClickListener(SingleSelectListHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.holder.widget.model.setSelectedIndex(this.index);
    }
}
