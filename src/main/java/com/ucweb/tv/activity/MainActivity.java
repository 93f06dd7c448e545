package com.ucweb.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Process;
import android.view.WindowManager.LayoutParams;

import com.ucweb.app.RuntimeInfoStore;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.TvController;
import com.ucweb.tv.ui.MainUiManager;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {

	/** 进程内是否已创建过实例 */
	private static boolean instanceCreated = false;

	/**
	 * 持有Controller的弱引用，Activity的生命周期事件以Message的方式分发给它.
	 */
	private WeakReference<TvController> controllerRef = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String trace = "onCreate: this = " + this;

		/** 已存在实例时，记录状态并结束进程 */
		if (instanceCreated) {
			String killTrace = "onKill: this = " + this;
			// Only one instance is allowed per process. A second onCreate records main_state 3 and
			// kills the process before super.onCreate runs.
			RuntimeInfoStore.putRuntimeInt("main_state", 3);
			Process.killProcess(Process.myPid());
			return;
		} else {
			instanceCreated = true;
		}

		super.onCreate(savedInstanceState);
		
		TvController controller = new TvController(this);
		MainUiManager uiManager = new MainUiManager(this, controller , controller);
		// The controller needs its UI manager before the first lifecycle dispatch below.
		controller.setCommandRouter(uiManager);
		
		/** 首次Dispatch生命周期 */
		Message2 msg = Message2.obtain().put(76, savedInstanceState);
		// Sent straight to the controller because controllerRef is assigned only afterwards.
		controller.handleMessage(115, msg, null);
		msg.recycle();

		// dispatchEvent relies on this field, and the other callbacks all run after onCreate.
		controllerRef = new WeakReference<TvController>(controller);
		
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 执行生命周期事件的主函数.
	 * 
	 * @param msgType 事件的Message类型
	 * @param msg2 Message参数，可为null
	 * @return 是否成功被Controller处理的标识
	 */
	private boolean dispatchEvent(int msgType, Message2 msg2) {
		// Returns false once the controller has been collected.
		TvController controller = controllerRef.get();
		return (controller != null) ? controller.handleMessage(msgType, msg2, null) : false;
	}

	/** 分发Activity的官方生命周期回调 */

	@Override
	protected void onStart() {
		String trace = "onStart: this = " + this;
		super.onStart();
		dispatchEvent(116, null);
		
	}

	@Override
	protected void onRestart() {
		String trace = "onRestart: this = " + this;
		super.onRestart();
		dispatchEvent(120, null);
	}

	@Override
	protected void onPause() {
		String trace = "onPause: this = " + this;
		super.onPause();
		dispatchEvent(117, null);
	}

	@Override
	protected void onResume() {
		String trace = "onResume: this = " + this;
		super.onResume();
		dispatchEvent(118, null);
	}

	@Override
	protected void onStop() {
		String trace = "onStop: this = " + this;
		super.onStop();
		dispatchEvent(119, null);
	}

	@Override
	protected void onDestroy() {
		String trace = "onDestory: this = " + this;
		super.onDestroy();
		// The flag is cleared before dispatch; the process is then killed, so the next launch
		// starts in a fresh process.
		instanceCreated = false;
		Message2 msg = Message2.obtain();
		// An empty Message2 is passed here rather than null.
		dispatchEvent(121, msg);
		msg.recycle();
		
		String afterTrace = "afterDestroy: this = " + this;
		System.gc();
		Process.killProcess(Process.myPid());
	}

	/**
	 * Does not call super, so saved state is not restored here; the controller gets the Bundle in
	 * onCreate under key 76.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String trace = "onNewIntent: this = " + this;
		super.onNewIntent(intent);
		
		Message2 msg2 = Message2.obtain().put(341, intent);
		dispatchEvent(126,msg2);
		msg2.recycle();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		String trace = "onSaveInstanceState: this = " + this;
		super.onSaveInstanceState(outState);
		
		// Uses the same key 76 as onCreate, so the controller reads both saved and restored state
		// under one key.
		Message2 msg = Message2.obtain().put(76, outState);
		dispatchEvent(130, msg);
		msg.recycle();
	}

	@Override
	public void onLowMemory() {
		String trace = "onLowMemory: this = " + this;
		super.onLowMemory();
		dispatchEvent(131, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String trace = "onActivityResult: " + requestCode + "," + resultCode + ", " + data;
		super.onActivityResult(requestCode, resultCode, data);
		// Keys 339, 340 and 341 carry the request code, result code and intent; onNewIntent also
		// uses 341 for its intent.
		Message2 msg2 = Message2.obtain().put(339, requestCode).put(340, resultCode).put(341, data);
		dispatchEvent(132, msg2);
		msg2.recycle();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		String trace = "onConfigurationChanged : this = " + this;
		super.onConfigurationChanged(newConfig);
		dispatchEvent(133, null);
	}

}
