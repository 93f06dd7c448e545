/*
 * Runs a Looper on its own thread and creates the DecodeHandler there, so decoding happens off the
 * caller's thread. A latch with a count of one makes getHandler block until run has built the
 * handler. start must be called first; otherwise getHandler waits until it is interrupted, and may
 * then return null.
 */
package com.ucweb.Barcode.client.android;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.ResultPointCallback;

import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
	private Handler handler = null;
	private Handler resultHandler = null;
	private final CountDownLatch handlerInitLatch;
	private ResultPointCallback resultPointCallback = null;

	public DecodeThread(Handler resultHandler, ResultPointCallback resultPointCallback) {
		this.resultHandler = resultHandler;
		this.handlerInitLatch = new CountDownLatch(1);
		this.resultPointCallback = resultPointCallback;
	}

	public final Handler getHandler() {
		try {
			this.handlerInitLatch.await();
		} catch (InterruptedException ignored) {

		}
		return this.handler;
	}

	public final void run() {
		Looper.prepare();
		this.handler = new DecodeHandler(this.resultHandler,
				this.resultPointCallback);

		// This is counted down only after the handler exists, which releases getHandler. It must
		// come before loop(), because loop() does not return until quit.
		this.handlerInitLatch.countDown();
		Looper.loop();
	}
}
