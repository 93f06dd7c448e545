/*
 * Handles a click on a task row's action control by the adapter's mode. Mode 1 acts on the row's
 * task, mode 2 acts on the panel, and any other mode ignores the click.
 */
package com.ucweb.model.adapter;

import android.view.View;

import com.ucweb.core.Message2;

final class ActionClickListener implements android.view.View.OnClickListener {
    final TaskItemView panel;
    
    ActionClickListener(TaskItemView regs) {
        this.panel = regs;
    }
    
    @Override
    public final void onClick(View v) {
        switch (panel.adapter.mode) {
            case 1:
                // A task whose progress value is 1 and whose category is not 1003 skips the normal
                // task action. It goes to the history manager as message 643, carrying 0 and the
                // task, followed by message 752.
                if (panel.task.getProgress() == 1 && panel.task.getCategory() != 1003) {
                    Message2 message2 = Message2.obtain();
                    message2.put(184, Integer.valueOf(0));
                    message2.put(185, panel.task);
                    panel.adapter.historyManager.handleMessage(643, message2, null);
                    panel.adapter.historyManager.handleMessage(752, null, null);
                    break;
                }
                TaskItemView.handleTaskAction(panel, panel.task);
                break;
            case 2:
                TaskItemView.handlePanelAction(panel);
                break;
            default:
                break;
        }
    }
}
