/*
 * Provides shared layout-parameter constants and converts positions between views through their
 * window coordinates. Each view's location in the window is added or subtracted, so the results
 * relate views only through the window they are drawn in.
 */
package com.ucweb.util;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewLayoutUtils {

	/**
	 * Each constant is a single object, so handing it to several views shares it, and changing its
	 * fields affects all of them.
	 */
	public static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);

	public static final LinearLayout.LayoutParams MATCH_WRAP_PARAMS = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public static final LinearLayout.LayoutParams WRAP_PARAMS = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public static final ViewGroup.LayoutParams MATCH_PARAMS =
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	public static Point getRelativePosition(View view, View relativeTo) {
		int[] location0 = new int[2];
		view.getLocationInWindow(location0);
		// For example, a view at (100, 200) in the window and relativeTo at (40, 50) give (60,
		// 150).
		Point position = new Point(location0[0], location0[1]);
		location0[0] = 0;
		location0[1] = 0;
		relativeTo.getLocationInWindow(location0);
		position.x -= location0[0];
		position.y -= location0[1];
		return position;
	}

	public static Point translatePoint(Point point, View fromView, View toView) {
		int[] location0 = new int[2];
		fromView.getLocationInWindow(location0);
		// The passed point is changed in place and returned. It is first lifted from fromView into
		// window coordinates, then lowered into toView's coordinates.
		point.x += location0[0];
		point.y += location0[1];

		toView.getLocationInWindow(location0);
		point.x -= location0[0];
		point.y -= location0[1];
		return point;
	}

	public static boolean containsPoint(View view, float x, float y) {
		// Compares against the view's edges in its parent's coordinates, with the edges inclusive,
		// so x and y must be in that same space.
		return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() && y <= view.getBottom();
	}

}
