/*
 * Application that, on creation, makes UncaughtHandler the default handler for threads that have
 * no handler of their own.
 */
package com.MelvaLor.main;

import android.app.Application;

public class UCMobileApp extends Application {
	public static boolean appStarted = false;
	public static boolean appPaused = false;

	@Override
	public void onCreate() {
		super.onCreate();
		String info = new StringBuilder("Thead - ")
				.append(Thread.currentThread().toString()).toString();
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this));
	}
}
