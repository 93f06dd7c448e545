/*
 * Hands a FeedbackTool to the host and routes host commands to it. Command 136 builds the tool on
 * first use and sends it under key 72 with host command 395. Post-commands 400 and 406 reach the
 * tool as processCommand codes 1 and 0, but only after 136 has built it. Message 0 sends host
 * command 1500 carrying 992 under key 61.
 */
package com.ucweb.plugin.feedback;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.ui.widget.FeedbackTool;

public class FeedbackPlugin extends PluginBase implements MessageHandler {
	private FeedbackTool feedbackTool = null;

	@Override
	public final boolean handleCommand(int cmd, Message2 args, Message2 result) {
		switch(cmd) {
		case 136:{
			Message2 receiver = Message2.obtain();
			receiver.put(72, getFeedbackTool());
			sendToHost(395, receiver, null);
			receiver.recycle();
			break;
		}
		}
		// Returns false for every command, 136 included.
		return false;
	}
	
	@Override
	public final boolean handlePostCommand(int cmd, Message2 args, Message2 result) {
		switch(cmd) {
		case 400:
			if(feedbackTool!=null) feedbackTool.processCommand(1, args, result);
			// Returns true for 400 and 406 even when no tool exists yet and nothing is forwarded.
			return true;
			
		case 406:
			if(feedbackTool!=null) feedbackTool.processCommand(0, args, result);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean handleMessage(int msg, Message2 args, Message2 result) {
		
		boolean laxy = false;
			
		switch (msg){
		case 0:{
			Message2 receiver = Message2.obtain();
			receiver.put(61, Integer.valueOf(992));
			sendToHost(1500, receiver, null);
			receiver.recycle();
			laxy = true;
			break;
		}
		}
		return laxy;
	}
	
	/**
	 * Builds the tool on first use. It fills its parent and is centered.
	 */
	private FeedbackTool getFeedbackTool(){
		if(feedbackTool == null){
			feedbackTool = new FeedbackTool(GlobalContext.getCurrentContext(), this);
			feedbackTool.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		}
		
		return feedbackTool;
	}
}
