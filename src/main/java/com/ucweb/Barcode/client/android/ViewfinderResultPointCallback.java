/*
 * Passes each candidate point reported during a decode straight to ViewfinderView. The view stores
 * the point under a lock and draws it on its next idle draw.
 */
package com.ucweb.Barcode.client.android;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements
		ResultPointCallback {
	private final ViewfinderView viewfinder;

	public ViewfinderResultPointCallback(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint point) {
		this.viewfinder.addPossibleResultPoint(point);
	}
}
