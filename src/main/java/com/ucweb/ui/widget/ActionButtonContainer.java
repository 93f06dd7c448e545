/*
 * Keeps its child views in step with an ActionButtonAdapter and paints a divider to the right of
 * every child except the last. setAdapter links the adapter back to this container before calling
 * notifyChanged; refreshChildren then asks the adapter for each cell, passing the current child at
 * that slot so it can be reused.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ActionButton 容器
 */
public class ActionButtonContainer extends LinearLayout {
	
	private Drawable divider;
	private int dividerWidth;
	
	protected ActionButtonAdapter adapter = null;
			

	public ActionButtonContainer(Context context) {
		super(context);
		
	}
	
	public void setAdapter(ActionButtonAdapter adapter) {
		this.adapter = adapter;
		this.adapter.buttonContainer = this;
		this.adapter.notifyChanged();
	}
	
	/** 刷新子View */
	public void refreshChildren() {
		// A cell that differs from the current child is inserted at its slot before the old child
		// is removed, so later indexes stay aligned; leftover children are then dropped, e.g. 5
		// children and 3 items removes 2 starting at index 3.
		int index, count = adapter.getItemCount();
		for (index = 0; index < count; ++index) {
			View oldCell = getChildAt(index);
			View newCell = adapter.getView(index, oldCell);
			if (oldCell != newCell) {
				addView(newCell, index);
				if (oldCell != null)
					removeView(oldCell);
			}
		}
		// 移除剩余的
		count = getChildCount() - count;
		removeViews(index, count);
	}
	
	public void setDivider(Drawable divider) {
		this.divider = divider;
	}
	
	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider == null || dividerWidth <= 0) {
			return;
		}
		
		Rect dividerBounds = new Rect();
		dividerBounds.top = getPaddingTop();
		dividerBounds.bottom = getHeight() - getPaddingBottom();
		
		int left = 0;
		// Stops one short of the last child; e.g. a child whose right edge is 120 with
		// dividerWidth 2 gets a divider spanning 120 to 122.
		for (int i = 0, count = getChildCount() - 1; i < count; i++) {
			View child = getChildAt(i);
			dividerBounds.left = left + child.getRight();
			dividerBounds.right = dividerBounds.left + dividerWidth;
			// Draw
			canvas.save();
			canvas.clipRect(dividerBounds);
			divider.setBounds(dividerBounds);
			divider.draw(canvas);
			canvas.restore();
		}
	}

}
