/*
 * Routes a click by the adapter's mode: mode 1 runs the task action on the row's task, mode 2 runs
 * the panel action, and any other mode does nothing.
 */
package com.ucweb.model.adapter;

import android.view.View;

final class SimpleActionClickListener implements android.view.View.OnClickListener {
    final TaskItemView panel;
    
    SimpleActionClickListener(TaskItemView regs) {
        this.panel = regs;
    }

    @Override
    public final void onClick(View v) {
        switch (panel.adapter.mode) {
            case 1:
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
