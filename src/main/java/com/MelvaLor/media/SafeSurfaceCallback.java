/*
 * Forwards surface callbacks to a wrapped callback. Only surfaceCreated swallows exceptions;
 * changes and destruction let them propagate.
 */
package com.MelvaLor.media;

import android.view.SurfaceHolder;

final class SafeSurfaceCallback implements SurfaceHolder.Callback {
	SurfaceHolder.Callback delegate;

	SafeSurfaceCallback(SurfaceHolder.Callback callback) {
		this.delegate = callback;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		delegate.surfaceChanged(holder, format, width, height);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		try {
			delegate.surfaceCreated(holder);
		} catch (Exception ex) {
			// exceptions from the wrapped callback are ignored
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		delegate.surfaceDestroyed(holder);
	}
}
