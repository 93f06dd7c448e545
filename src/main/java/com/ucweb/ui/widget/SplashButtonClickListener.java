/*
 * Forwards a splash button click to the splash view's handler as message 447, carrying this
 * listener's fixed url under key 37.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class SplashButtonClickListener implements View.OnClickListener
{
	final SplashView splash;
	final String url;
	
	SplashButtonClickListener(SplashView splash, String url)
	{
		this.splash = splash;
		this.url = url;
	};
	
	@Override
	public final void onClick(View v)
	{
		Message2 msg = Message2.obtain().put(37, url);
		splash.handler.handleMessage(447, msg, null);
		msg.recycle();
	}
}
