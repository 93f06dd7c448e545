/*
 * Value holder for a view's position and size, with a visibility test and field-by-field copying
 * and equality.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

public final class ViewInfo {

	View view;
	public int x;
	public int y;
	public int width;
	public int height;
	
	ViewInfo() {		
	}
	
	public ViewInfo(View targetView, int left, int top, int viewWidth, int viewHeight) {
		this.view = targetView;
		this.x = left;
		this.y = top;
		this.width = viewWidth;
		this.height = viewHeight;
	}

	public final void copyFrom(ViewInfo other) {
		// Copies the view reference, so both objects then point to the same View.
		this.view = other.view;
		this.x = other.x;
		this.y = other.y;
		this.width = other.width;
		this.height = other.height;
	}

	final boolean isVisible() {
		// Visible needs both sides to be at least 5 and the box not to lie wholly past the left or
		// top edge; for example x = -10 with width 10 is hidden, while width 11 is visible. The
		// right and bottom edges are not checked.
		boolean bool1 = (this.width >= defaultMinSize) && (this.height >= defaultMinSize);
		boolean bool2 = bool1;
		if (bool2) {
			bool2 = true;
			if ((this.x < 0) && (this.width + this.x <= 0))
				bool2 = false;
			if ((bool2) && (this.y < 0) && (this.height + this.y <= 0))
				bool2 = false;
		}

		return bool2;
	}	
	
	@Override
	public final String toString() {
		return "view info: x/y/w/h - " + this.x + "/" + this.y + "/" + this.width + "/" + this.height + " - " + this.view;
	}

	@Override
	public final boolean equals(Object object) {
		boolean bool = false;
		if ((object instanceof ViewInfo)) {
			ViewInfo localViewInfo = (ViewInfo)object;
			// The view is compared by reference and the numbers by value.
			bool = (this.view == localViewInfo.view) && (this.x == localViewInfo.x) && (this.y == localViewInfo.y) && (this.width == localViewInfo.width) && (this.height == localViewInfo.height);
		}

		return bool;
	}
	
	private static int defaultMinSize = 5;	
}
