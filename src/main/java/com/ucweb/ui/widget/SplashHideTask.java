/*
 * When run, asks the splash view's handler to handle message 448, with no payload.
 */
package com.ucweb.ui.widget;

final class SplashHideTask implements Runnable
{
	final SplashView splash;
	
	SplashHideTask(SplashView splash)
	{
		this.splash = splash;
	};
	
	@Override
	public final void run()
	{
		splash.handler.handleMessage(448, null, null);
	}
}
