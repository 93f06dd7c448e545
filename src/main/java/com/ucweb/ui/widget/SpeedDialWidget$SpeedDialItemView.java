/*
 * A single speed-dial tile: a title strip at the bottom and an icon container above it. The
 * container holds pooled IconOrTextView children, showing one icon for a plain entry or the add
 * button and a two-column grid for a directory. setData and setAddItem set itemType first and then
 * call ensureChildCount, which syncs the children and repaints the background from itemType.
 * onMeasure then places the children according to itemType and childCount. The pool, layout params
 * and rounded background are static and shared by every tile, so a pooled child can arrive still
 * carrying another tile's grid layout.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.collect.ObjectPool;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.util.animation.ViewAnimationManager;
import com.ucweb.util.ScreenUtil;

public class SpeedDialWidget$SpeedDialItemView extends FrameLayout {
	
	static final int scaleBase = ScreenUtil.scaleToPixels(30);
	
	/**
	 * Half of base plus the title strip height, rounded; for example a base of 100 yields 50 +
	 * scaleBase pixels.
	 */
	public static int scaleOffset(int base) {
		return Math.round(0.5F * base + scaleBase);
	}
	
	private static final int labelTextSize = ScreenUtil.scaleToPixels(18);
	private static final int iconSize = ScreenUtil.scaleToPixels(28);
	private static final int smallPadding = ScreenUtil.scaleToPixels(10);
	private static final int largePadding = ScreenUtil.scaleToPixels(16);
	
	static final float cornerRadius = ScreenUtil.scaleValue(4);
	
	/**
	 * The icon area fills the tile except for a bottom margin of scaleBase, which is exactly the
	 * height titleLayoutParams gives the title strip, so icons never overlap the title.
	 */
	private static final FrameLayout.LayoutParams fillLayoutParams;
	private static final FrameLayout.LayoutParams titleLayoutParams;
	/**
	 * One drawable is shared by all tiles, and updateBackground recolors it on each call, so every
	 * tile showing it shows the latest color.
	 */
	private static final RoundRectDrawable backgroundDrawable;
	/**
	 * ensureChildCount obtains and recycles icon children here, and endSelection returns the bound
	 * item here.
	 */
	static final ObjectPool<IconOrTextView> viewPool;
	static final ViewAnimationManager fluxBinder;

	static {
		fillLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT,
				Gravity.FILL
		);
		fillLayoutParams.bottomMargin = scaleBase;
		
		titleLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				scaleBase,
				Gravity.BOTTOM
		);

		float cornerRadius = ScreenUtil.scaleValue(4.0F); 
		backgroundDrawable = new RoundRectDrawable()
				.setRadius(cornerRadius, cornerRadius);
		
		viewPool = new ObjectPool<IconOrTextView>(32, 0, new SpeedDialItemViewFactory());
		fluxBinder = new ViewAnimationManager(new SpeedDialItemAnimator());
	}
	
	static void resetChildLayout(IconOrTextView view) {
		resetLayoutParams(view);
	}
	
	// Stops the selection animation and returns the bound item to the pool.
	static void endSelection(SpeedDialWidget$SpeedDialItemView view) {
		fluxBinder.cancel(view, 2);
		if (view.selected) {
			view.selected = false;
			FluxViewAnimator.getOrCreate(view).reset();
			FluxViewAnimator.getOrCreate(view.iconContainer).reset();
			view.removeView(view.boundItem);
			viewPool.recycle(view.boundItem);
			view.boundItem = null;
		}
	}
	
	/**
	 * Undoes the margins and tile size that the directory grid in onMeasure assigns, so a pooled
	 * view reused in a single-icon tile fills the container again. Assumes the view already has
	 * FrameLayout.LayoutParams, as it does once added to a FrameLayout.
	 */
	private static void resetLayoutParams(IconOrTextView view) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
		
		layoutParams.leftMargin = 0;
		layoutParams.topMargin = 0;
		layoutParams.bottomMargin = 0;
		layoutParams.rightMargin = 0;
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
	}
	

	int itemType; // 0: single item, 1: directory, 2: add button
	IconOrTextView boundItem;
	SpeedDialItemListener listener;
	
	private int position;
	
	private final TextView titleView;
	private ImageView deleteButton;
	final FrameLayout iconContainer;
	/**
	 * Counts only icon children; the delete button, once created, sits after them in
	 * iconContainer.
	 */
	private int childCount;
	boolean editMode = false;
	boolean selected = false;

	public SpeedDialWidget$SpeedDialItemView(Context context) {
		super(context);
		
		titleView = new TextView(context) ;
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		titleView.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
		titleView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		titleView.setSingleLine();
		FluxViewAnimator.getOrCreate(titleView).setLayerType(3).setMode(3);
		addView(titleView, titleLayoutParams);
		
		iconContainer = new FrameLayout(context);
		addView(iconContainer, fillLayoutParams);
		
		FluxViewAnimator.removeFromParent(this);
	}
	
	public void setPosition(int value) {
		position = value;
	}
	
	/**
	 * types and values must hold at least depth entries, with child i receiving types[i] and
	 * values[i]. itemType is set before ensureChildCount because that call repaints the background
	 * from it.
	 */
	public void setData(String title, boolean isDirectory, int depth, int[] types, Object[] values, boolean enableEdit) {
		itemType = isDirectory ? 1 : 0;
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		
		ensureChildCount(depth);
		
		final FrameLayout container = iconContainer;
		for (int i = 0; i < depth; ++i)
			((IconOrTextView)container.getChildAt(i)).setContent(types[i], values[i]);
		
		if (editMode && enableEdit) {
			// The delete button is built once, on the first edit-mode data, and later calls only
			// toggle its visibility. Its padding is larger on the left and bottom, pushing the
			// icon to the top-right of a box iconSize + smallPadding + largePadding wide.
			if (deleteButton == null) {
				deleteButton = new ImageView(getContext());
				deleteButton.setPadding(largePadding, smallPadding, smallPadding, largePadding);
				iconContainer.addView(deleteButton, new FrameLayout.LayoutParams(
						iconSize + smallPadding + largePadding,
						iconSize + smallPadding + largePadding,
						Gravity.RIGHT | Gravity.TOP));
				deleteButton.setOnClickListener(new ItemClickListener(this));
				updateCloseButton();
			}
			
			deleteButton.setVisibility(View.VISIBLE);
		} else if (deleteButton != null) {
			deleteButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Turns the tile into the add button: one child showing the add icon, with no visible title or
	 * delete button. itemType is set first so ensureChildCount paints the rounded background.
	 */
	public void setAddItem() {
		itemType = 2;
		
		ensureChildCount(1);
		titleView.setVisibility(View.INVISIBLE);
		if (deleteButton != null)
			deleteButton.setVisibility(View.GONE);
		((IconOrTextView)this.iconContainer.getChildAt(0)).showAddIcon();
	}
	
	public void setIsEditMode(boolean value) {
		editMode = value;
	}
	
	/**
	 * The animation starts only when the state actually changes; passing the current value does
	 * nothing.
	 */
	public final void setItemSelected(boolean value) {
		if (selected != value) {
			selected = value;
			fluxBinder.start(this);
		}
	}
	
	/**
	 * Brings the icon children to exactly depth while keeping the delete button last. New pooled
	 * views go in at index 0, ahead of existing icons and the button. Surplus views are removed
	 * from the highest icon index down to depth and returned to the pool. Example: 4 icons plus a
	 * button with depth 2 recycles indices 3 and 2, leaving the button at index 2.
	 */
	private void ensureChildCount(int depth) {
		final FrameLayout container = this.iconContainer;
		final ObjectPool<IconOrTextView> pool = viewPool;
		
		int currentCount = container.getChildCount() - (deleteButton != null ? 1 : 0);
		if (depth > currentCount) {
			for (int i = currentCount; i < depth; ++i)
				container.addView(pool.obtain(), 0);
		} else if (depth < currentCount) {
			for (int i = currentCount - 1; i >= depth; --i) {
				pool.recycle((IconOrTextView)container.getChildAt(i));
				container.removeViewAt(i);
			}
		}
		
		childCount = depth;
		updateBackground();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final FrameLayout container = iconContainer;
		final int depth = childCount;
		
		// Plain entries and the add button show one child with the full corner radius and the
		// default fill layout.
		if (itemType != 1) {
			final IconOrTextView current = ((IconOrTextView)container.getChildAt(0));
			current.setCornerRadius(cornerRadius);
			
			resetLayoutParams(current);
		} else {
			// The title strip height is taken off so the grid fits the icon area.
			final int width = MeasureSpec.getSize(widthMeasureSpec);
			final int height = MeasureSpec.getSize(heightMeasureSpec) - scaleBase;
        	
        	if (width <= 0)
        		return;
        	
			// Directory grid of two columns, with an outer margin of 5% of the width and a 3% gap.
			// Example: width 200 and icon height 200 give margin 10, gap 6 and tiles (200 - 20 -
			// 6) / 2 = 87, placed at (10,10), (103,10), (10,103) and (103,103).
			final int malign = (int)(width * 0.05F);
			final int halign = (int)(width * 0.03F);
			
			final int tileSize = (width - malign * 2 - halign) / 2;
			final int tileHeight = (height - malign * 2 - halign) / 2;
			final int curx = malign;
			final int cury = malign;
			
			int nextx = curx;
			int nexty = cury;
			
			// Corners shrink with the tile: an 87-pixel tile in a 200-pixel-wide tile scales the
			// radius by 0.435.
			final float scale = (float)tileSize / width;
			final float rect = cornerRadius * scale;

    		for (int i = 0, fold = 0; i < depth; ++i) {
    			final IconOrTextView item = (IconOrTextView)container.getChildAt(i);
    			item.setCornerRadius(rect);
    			
    			FrameLayout.LayoutParams itemParam = (FrameLayout.LayoutParams)item.getLayoutParams();
    			itemParam.width = tileSize;
    			itemParam.height = tileHeight;
    			itemParam.leftMargin = nextx;
    			itemParam.topMargin = nexty;
    			// fold alternates 0 and 1. After the left column x moves right by one tile plus
    			// the gap; after the right column x returns to the margin and y drops one row.
    			if (fold <= 0) {
    				nextx += halign + tileSize;
    				++fold;
    			} else {
    				nextx = curx;
    				nexty += halign + tileHeight;
        			fold = 0;
        		}
    		}
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public final boolean isAddItem() {
		return itemType == 2;
	}
	
	public final boolean isEditMode() {
		return editMode;
	}

	public final int getPosition() {
		return position;
	}

	
	/**
	 * Reapplies theme colors and drawables to the title, delete button and background, then
	 * refreshes each of the childCount icons.
	 */
	public final void refreshTheme() {
		final ThemeManager resources = ThemeHolder.getTheme();
		titleView.setTextColor(resources.getColor(1484770003));
		updateCloseButton();
		updateBackground();
		
		final FrameLayout container = iconContainer;
		final int depth = childCount;
		for (int i = 0; i < depth; ++i)
			((IconOrTextView)container.getChildAt(i)).refresh();
	}
	
	private void updateCloseButton() {
		if (deleteButton != null)
			deleteButton.setImageDrawable(ThemeHolder.getTheme().getDrawable(45378239,
					iconSize,
					iconSize));
	}
	
	/**
	 * Clearing first leaves plain entries with no background; directories and the add button get
	 * the shared rounded drawable, recolored from the theme.
	 */
	private void updateBackground() {
		final FrameLayout bg = iconContainer;
		bg.setBackgroundDrawable(null);
		if (itemType == 1 || itemType == 2) {
			backgroundDrawable.setColor(ThemeHolder.getTheme().getColor(-816932077));
			bg.setBackgroundDrawable(backgroundDrawable);
		}
	}
	
	
	@Override
	public void setPressed(boolean yes) {
		super.setPressed(yes);
		
		// Pressed plain entries and add buttons shrink to 95%, while directories keep their size.
		if (itemType != 1)
			FluxViewAnimator.getOrCreate(this).setScale(yes ? 0.95F : 1);
	}

	
	public void setListener(SpeedDialItemListener value) {
		listener = value;
	}
}
