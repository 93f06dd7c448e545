/*
 * Shows a full-screen, non-focusable, translucent MouseView overlay for the service's lifetime,
 * adding it to the window manager on create and removing it on destroy. Start intents switch the
 * pointer on or off, and mouse events arriving through the MouseEventHandler interface go to the
 * view along with two screen regions.
 */
package com.ucweb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.ucweb.d.Region;
import com.ucweb.e.MouseEvent;
import com.ucweb.e.MouseEventHandler;
import com.ucweb.l.MouseView;

public class MouseService extends Service implements MouseEventHandler {
	private MouseView mouseView;
	private WindowManager windowManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		return new MouseBinder(this);
	}

	public void onCreate() {

		super.onCreate();
		mouseView = new MouseView(this);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE keeps key focus with the window underneath, and TRANSLUCENT lets it
		// show through the overlay.
		LayoutParams lp = new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 
				LayoutParams.TYPE_TOAST, LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		windowManager.addView(mouseView, lp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		windowManager.removeView(mouseView);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			if (mouseView != null) {
				// A missing extra hides the pointer, since the default is false.
				boolean isVisiable = intent.getBooleanExtra("IsMouseVisiable", false);
				mouseView.setMouseVisible(isVisiable);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

 
	@Override
	public final boolean handleMouseEvent(MouseEvent mouseEvent, Region downloadDialogRegion, Region sortOrderMenuRegion) {
		if(mouseView != null)
		{
			return mouseView.handleMouseEvent(mouseEvent , downloadDialogRegion, sortOrderMenuRegion);
		}
		else
		{
			// With no view, the event is reported as unhandled.
			return false;
		}
	}
}
