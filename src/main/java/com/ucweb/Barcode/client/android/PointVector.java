/*
 * A 2D float vector with no setters. It supplies the dot product and length that ViewfinderView
 * uses to project a drag onto a corner's diagonal.
 */
package com.ucweb.Barcode.client.android;

import android.annotation.SuppressLint;

public final class PointVector {
	private float x;
	private float y;

	public PointVector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static float dot(PointVector p1, PointVector p2) {
		return p1.x * p2.x + p1.y * p2.y;
	}

	@SuppressLint("FloatMath")
	public final float length() {
		return (float) Math.sqrt(this.x * this.x + this.y * this.y);
	}
}
