package com.ucweb.ui;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.web.callback.Lifecycle;

/**
 * 提示view基类.
 */
public abstract class BaseTipView implements CommandHandler, MessageHandler {
	/**
	 * 处理按键按下事件
	 * 
	 * @param e
	 * @return boolean
	 */
	abstract public boolean onKeyDown(KeyEvent e);

	/**
	 * 处理键盘事件
	 * 
	 * @param e
	 * @return boolean
	 */
	abstract public boolean onKeyUp(KeyEvent e);

	/**
	 * 处理触屏事件
	 * 
	 * @param e
	 */
	abstract public boolean onTouch(MotionEvent e);

	/** Creates the child View for the given view type. */
	public abstract View createView(ViewType e);

	/** Releases views. */
	public abstract void release();

	/** On internal view states changed. */
	public abstract void setState(int state);

	/** Handles an action on an item view. */
	public abstract void onItemAction(View view, int pos, Lifecycle soft);
	
	/** Window token of the view. */
	public abstract IBinder getWindowToken();

	/**
	 * A part of the UI whose data changed must reload; 1 is the browse history. Views without
	 * such parts ignore it.
	 */
	public void onFragmentEvent(int fragmentId) {
	}
}
