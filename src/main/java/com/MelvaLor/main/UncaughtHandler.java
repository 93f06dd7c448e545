/*
 * Default uncaught-exception handler that ends the whole process with exit status 0, without
 * rethrowing the throwable.
 */
package com.MelvaLor.main;

final class UncaughtHandler implements Thread.UncaughtExceptionHandler {
	final UCMobileApp app;

	UncaughtHandler(UCMobileApp app) {
		this.app = app;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		String info = new StringBuilder("Thead - ")
				.append(Thread.currentThread().toString()).toString();
		System.exit(0);
	}
}
