/*
 * On each click, sends message 0 with no payload or result message to the feedback tool's handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
	final FeedbackTool tool;

    FeedbackClickListener(FeedbackTool feedbackTool) {
		tool = feedbackTool;
    }

    @Override
    public final void onClick(View v) {
		tool.messageHandler.handleMessage(0, null, null);
    }
}
