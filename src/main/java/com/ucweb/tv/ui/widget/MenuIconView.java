/*
 * Draws the menu's icon by hand in onDraw, using the menu's strokePaint and the shared
 * WebViewMenu.panelSize.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.graphics.Canvas;

import com.ucweb.tv.ui.view.FrameLayoutWithFocusMgr;

/**
 * Menu icon view
 */
final class MenuIconView extends FrameLayoutWithFocusMgr {

	final WebViewMenu menu;

	MenuIconView(WebViewMenu menu, Context context) {
		super(context);
		this.menu = menu;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Taking s as panelSize, eight segments trace a 3x3 grid whose lines at s/3 and 2s/3 stop
		// at the centre cell, leaving it open. For s = 90 the lines sit at 30 and 60, and on each
		// one only 0 to 30 and 60 to 90 are drawn.
		canvas.drawLine(0, WebViewMenu.panelSize / 3, WebViewMenu.panelSize / 3,
				WebViewMenu.panelSize / 3, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize / 3,
				WebViewMenu.panelSize, WebViewMenu.panelSize / 3, this.menu.strokePaint);
		canvas.drawLine(0, WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize / 3,
				WebViewMenu.panelSize * 2 / 3, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize * 2 / 3,
				WebViewMenu.panelSize, WebViewMenu.panelSize * 2 / 3, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize / 3, 0, WebViewMenu.panelSize / 3,
				WebViewMenu.panelSize / 3, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize / 3, WebViewMenu.panelSize * 2 / 3,
				WebViewMenu.panelSize / 3, WebViewMenu.panelSize, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize * 2 / 3, 0,
				WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize / 3, this.menu.strokePaint);
		canvas.drawLine(WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize * 2 / 3,
				WebViewMenu.panelSize * 2 / 3, WebViewMenu.panelSize, this.menu.strokePaint);
		// The radius sqrt(s*s/18) equals s/(3*sqrt 2), half the diagonal of the centre cell, so
		// the circle passes through that cell's four corners. For s = 90 the radius is sqrt(450),
		// about 21.2, the distance from (45,45) to (30,30).
		canvas.drawCircle(WebViewMenu.panelSize / 2.0F, WebViewMenu.panelSize / 2.0F,
				(float)Math.sqrt(WebViewMenu.panelSize * WebViewMenu.panelSize / 18), this.menu.strokePaint);
	}

}
