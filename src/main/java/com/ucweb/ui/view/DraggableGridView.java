/*
 * A GridView that switches its touch routing, drawing and child lookup on an int drag state: state
 * 1 is normal, while states 2, 3 and 4 send drawing and some touches to a GridDragHelper.
 * dispatchTouchEvent classifies each gesture on ACTION_DOWN into touchState, as outside the view,
 * on blank grid area or on a child, and every later event of that gesture follows that
 * classification. After GridView lays out, layoutChildren re-measures and re-places every child as
 * an evenly spaced grid inside a centred container width. In states 3 and 4, childOrder remaps the
 * indices given to getChildAt, and the helper supplies the drawing order.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.ucbrowser.tv.R;
import com.ucweb.event.MessageHandler;
import com.ucweb.resource.SpeedDialData;

import java.util.ArrayList;
import java.util.List;

public class DraggableGridView extends GridView {
	/**
	 * Drag state: 1 is normal and beginDragMode sets 2; isDragging, dispatchDraw and getChildAt
	 * also treat 3 and 4 as dragging, and dispatchByState handles each of 2, 3 and 4 differently.
	 */
	int state = 1;
	/**
	 * Per-gesture classification set on ACTION_DOWN: 2 means the touch began outside the view
	 * bounds, 3 inside but on no child, 4 on a child; 1 means idle or a gesture that moved too far
	 * to count as a tap.
	 */
	private int touchState = 1;
	/**
	 * Down position, truncated to whole pixels, kept to measure the 5 pixel move threshold.
	 */
	private float x = 0.0F, y = 0.0F;
	private int columnLandscape = 1;
	private int columnPortrait = 1;
	private boolean autoColumns = false;
	private int spaceX = 20;
	private int spaceY = 11;
	/**
	 * Fractions used by layoutChildren: top offset and vertical gap scale with height minus 100,
	 * horizontal gap with width; sideRatio is read there but not used in any result.
	 */
	private float topOffsetRatio = 0.02F;
	private float sideRatio = 0.10F;
	private float spaceYRatio = 0.01F;
	private float spaceXRatio = 0.01F;
	
	/**
	 * Holds Integer indices; in states 3 and 4 getChildAt(i) returns the real child at
	 * childOrder.get(i) for any i within the list.
	 */
	List childOrder = new ArrayList();
	
	private DragListener dragListener = null;
	
	/**
	 * While dragging, the helper draws the grid and takes touch events; it also answers
	 * getChildDrawingOrder for every state.
	 */
	private DragHelper dragHelper = new GridDragHelper(this, this);
	
	public InvalidateListener invalidateListener = null;
	
	public DraggableGridView(Context context) {
		this(context, null, 0);
	}
	
	public DraggableGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public DraggableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // Without this, getChildDrawingOrder is never consulted and the helper cannot change which
        // child is drawn on top.
        this.setChildrenDrawingOrderEnabled(true);
		
	}
	
	// Lets the drag helper draw the children the default way.
	void superDispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	// Default touch dispatch for the drag helper; exceptions are swallowed.
	boolean dispatchTouchEventSafely(MotionEvent ev) {
		// If the normal dispatch throws, the exception is dropped and the event is reported as
		// consumed.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (Exception localException) {
		}
		return true;
	}

	/**
	 * State 2 gives every event to the helper, state 3 every event except ACTION_DOWN, and state 4
	 * drops events; these three return true, and any other state uses normal GridView dispatch.
	 */
	private boolean dispatchByState(MotionEvent ev) {
		boolean bool = true;
		switch (this.state) {
			case 2:
				dragHelper.onTouchEvent(ev);
				break;
			case 3:
				if (ev.getAction() != MotionEvent.ACTION_DOWN) {
					dragHelper.onTouchEvent(ev);
					break;
				}
				break;
			case 4:
				break;
			default:
				bool = super.dispatchTouchEvent(ev);
				break;
		}
		
		return bool;
	}

	private void updateColumns() {
		if (this.autoColumns) {
			Configuration localConfiguration = getResources().getConfiguration();
			// Orientation 2 is landscape and 1 portrait; a stored column count of 0 or less leaves
			// the current numColumns unchanged.
			if ((localConfiguration.orientation == 2) && (this.columnLandscape > 0))
				setNumColumns(this.columnLandscape);
			else if ((localConfiguration.orientation == 1) && (this.columnPortrait > 0))
				setNumColumns(this.columnPortrait);
		}
	}

	public final SpeedDialAdapter createAdapter(MessageHandler handler, SpeedDialData data) {
		SpeedDialAdapter item = new SpeedDialAdapter(this, handler, data);
		
		setAdapter(item);
		
		return item;
	}

	public final void setDragCallback(DragCallback callback){
		this.dragHelper.setCallback(callback);
	}
	
	public final void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	public final void setInvalidateListener(InvalidateListener listener) {
		this.invalidateListener = listener;
	}

	/**
	 * True for states 2, 3 and 4, the same set that dispatchDraw sends to the helper.
	 */
	public final boolean isDragging() {
		switch (this.state) {
			case 2:
			case 3:
			case 4:
				return true;

		}
		return false;
	}
	
	public final void beginDragMode(){
		this.state = 2;
	}

	public final void endDragMode() {
		this.state = 1;
	}

	public final void enableAutoColumns() {
		this.autoColumns = true;
		updateColumns();
	}

	public void dispatchDraw(Canvas canvas) {
		switch (this.state) {
			case 2:
			case 3:
			case 4:
				this.dragHelper.draw(canvas);
				break;
			default:
				super.dispatchDraw(canvas);
				break;
		}
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = true;
		
		// Only ACTION_DOWN, or later events of a gesture begun on a child, reach the grid or
		// helper; elsewhere the method returns true and consumes the event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.x = (int) event.getX();
			this.y = (int) event.getY();

			// Coordinates exactly on the right or bottom edge still count as inside.
			if ((event.getX() < 0.0F) || (event.getX() > getWidth())
					|| (event.getY() < 0F)
					|| (event.getY() > getHeight())) {
				this.
				touchState = 2;
				ret = true;

			} else {
				// Empty area unless a child is hit below.
				touchState = 3;
				ret = true;
				int childCount = getChildCount();
				// Hit test uses inclusive edges and this class's getChildAt, so in states 3 and 4
				// the remapped order decides which overlapping child is found first.
				for (int childIndex = 0; childIndex < childCount; childIndex++) {
					View localView = getChildAt(childIndex);
					if ((event.getX() >= localView.getLeft())
							&& (event.getX() <= localView.getRight())
							&& (event.getY() >= localView.getTop())
							&& (event.getY() <= localView.getBottom())) {
						this.touchState = 4;
						ret = dispatchByState(event);
						break;
					}
				}

			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			switch (this.touchState) {
			case 2:
			case 3:
				// Example: down at (100,100) then a move to (106,100) gives a distance of 6, above
				// 5, so touchState drops to 1 and the later ACTION_UP is no tap on blank area or
				// outside.
				if ((Math.abs(event.getX() - x) > 5.0F)
						|| (Math.abs(event.getY() - y) > 5.0F)) {
					this.touchState = 1;
				}

				break;
			case 4:
				ret = dispatchByState(event);

				break;
			default:

				break;
			}
			break;
		case MotionEvent.ACTION_UP:
			switch (this.touchState) {
			case 4:
				ret = dispatchByState(event);
				this.touchState = 1;
				break;
			case 3:
				// Tap callbacks fire only while in drag mode, state 2.
				if ((this.dragListener != null) && (this.state == 2)) {
					this.dragListener.onTapBlankArea();
				}
				this.touchState = 1;
				break;
			case 2:
				if ((this.dragListener != null) && (this.state == 2)) {
					this.dragListener.onTapOutside();
				}
				this.touchState = 1;
			// The case for 2 falls through into default, which only breaks.
			default:

				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			switch (this.touchState) {
			case 4:
				// touchState stays 4 after a cancel of a child gesture; the next ACTION_DOWN
				// reassigns it.
				ret = dispatchByState(event);
				break;
			default:
				this.touchState = 1;
				break;
			}
			break;
		default:
			// Other actions, such as extra pointers, are forwarded only for gestures begun on a
			// child.
			switch (this.touchState) {
			case 4:
				ret = dispatchByState(event);
			}

			break;
		}

		return ret;

	}

	/**
	 * These counts feed numColumns only when autoColumns is on, but layoutChildren always uses
	 * them for its own grid.
	 */
	public final void useDefaultColumns() {
		this.columnLandscape = 4;
		this.columnPortrait = 3;
		updateColumns();
	}

	public View getChildAt(int index){
		View result = null;
		switch(this.state){
		case 3:
		case 4:
			// Indices outside childOrder fall back to the direct child, and super.getChildAt
			// returns null past the last child.
			if(index >= 0 && index < this.childOrder.size()){
				index = ((Integer)this.childOrder.get(index)).intValue();
				result = super.getChildAt(index);
			}else{
				result = super.getChildAt(index);
			}
			break;
		default:
			result = super.getChildAt(index);
			break;
		}
		
		return result;
	}
	
	protected int getChildDrawingOrder(int childCount, int drawPosition){
		return this.dragHelper.getChildDrawingOrder(childCount, drawPosition);
	}
	
	public void invalidate(Rect rect) {
		// The listener hears about the dirty rectangle before the view invalidates it.
		if (this.invalidateListener != null) {
			this.invalidateListener.onInvalidate(this, rect);
		}
		super.invalidate(rect);
	}

	/**
	 * Example in landscape: width 1280, height 820, container width 1000 gives side margins of 140
	 * each, measureHeight 720, topOffset 14, spaceX 12 and spaceY 7; with 4 columns the cell width
	 * is (1000 - 36) / 4 = 241.
	 */
	protected void layoutChildren() {
		super.layoutChildren();
		
		int measureWidth = getWidth();
		// The 100 pixel reduction feeds only topOffset and spaceY; templateHeight starts from the
		// full height.
		int measureHeight = getHeight() - 100;
		int leftTemp = 0;
		int rightTemp = 0;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			int temp = getResources().getDimensionPixelSize(R.dimen.home_page_container_width_landscape);
			float side = sideRatio;
			// A container narrower than the view is centred; otherwise both sides use the fixed
			// padding dimension.
			if(temp < measureWidth){
				leftTemp = (measureWidth - temp) / 2;
				rightTemp = leftTemp;
			}else{
				leftTemp = rightTemp = getResources().getDimensionPixelSize(R.dimen.home_page_container_padding_left_or_right);
			}
		}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			int temp = getResources().getDimensionPixelSize(R.dimen.home_page_container_width_portrait);
			if(temp < measureWidth){
				leftTemp = (measureWidth - temp) / 2;
				rightTemp = leftTemp;
			}else{
				leftTemp = rightTemp = getResources().getDimensionPixelSize(R.dimen.home_page_container_padding_left_or_right);
			}
		}
		
		int topOffset = (int) (measureHeight * topOffsetRatio);
		int bottomOffset = getResources().getDimensionPixelSize(R.dimen.home_page_draggable_grid_view_padding_bottom);
		int templateWidth = getWidth() - leftTemp - rightTemp;
		int templateHeight = getHeight() - topOffset - bottomOffset;
		// Any orientation other than portrait (1) uses the landscape count.
		int columnCount = columnLandscape;
		if(getResources().getConfiguration().orientation==1)
			columnCount = columnPortrait;
		
		int itemCount = getChildCount();
		
		// Rows are items divided by columns, rounded up, and never less than 1, so the row
		// division cannot be by zero; 10 items in 4 columns give 3 rows.
		int childCount = itemCount / columnCount;
		if((itemCount % columnCount) > 0)
			childCount++;
		
		if(childCount <= 0)
			childCount = 1;
		
		// Recomputed on every layout, so values from setHorizontalSpacing and setVerticalSpacing
		// last only until the next layout.
		spaceX = (int) (measureWidth * spaceXRatio);
		spaceY = (int) (measureHeight * spaceYRatio);
		
		
		int child_w = (templateWidth - spaceX * (columnCount - 1)) / columnCount;
		int child_h = (templateHeight - spaceY * (childCount - 1)) / childCount;
		
		int wSpecs = MeasureSpec.makeMeasureSpec(child_w, MeasureSpec.EXACTLY);
		int hSpecs = MeasureSpec.makeMeasureSpec(child_h, MeasureSpec.EXACTLY);
			
		int idx = 0;
		// Children fill cells row by row; empty cells in the last row get a null child and are
		// skipped.
		for(int i = 0; i < childCount; i++){
			int top = (child_h + spaceY) * i + topOffset;
			int bottom = top + child_h;
			
			for(int j = 0; j < columnCount; j++){
				int left = (child_w + spaceX) * j + leftTemp;
				int right = left + child_w;
				
				View child = getChildAt(idx);
				if (child != null){
					child.measure(wSpecs, hSpecs);
					child.layout(left, top, right, bottom);
				}
				
				idx++;
			}
		}
		
	}
	
	protected void onConfigurationChanged(Configuration configuration) {
		// Updates numColumns for the new orientation whether or not autoColumns is on.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
			setNumColumns(columnLandscape);
		else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
			setNumColumns(columnPortrait);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setHorizontalSpacing(int spec) {
		// Overwritten by the ratio-based value at the next layoutChildren.
		this.spaceX = spec;
	}

	public void setVerticalSpacing(int spec) {
		this.spaceY = spec;
	}
}
