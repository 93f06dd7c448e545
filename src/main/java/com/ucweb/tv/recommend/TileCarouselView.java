/*
 * Rotating stack of up to three recommend tiles fed from a query. refreshTiles binds rows to
 * pooled tiles, builds one transition set per tile and, with more than one tile, posts
 * advanceTask; CarouselAdvanceTask, CarouselFadeInListener and CarouselResumeListener then move
 * currentIndex around in 3000 ms steps, sharing the animating and focused flags. setFocused pauses
 * that cycle while focused and resumes it when focus leaves.
 */
package com.ucweb.tv.recommend;

import android.content.Context;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.util.MainHandler;

import java.util.ArrayList;
import java.util.Iterator;

final class TileCarouselView extends FrameLayout implements Activatable {
	/**
	 * Three tiles created once and reused by every refresh; visibleTiles holds those bound to
	 * rows, and animators runs parallel to it by index.
	 */
	private ArrayList<RecommendPageTileItemView> tileViews;
	ArrayList<RecommendPageTileItemView> visibleTiles;
	ArrayList<TransitionSet> animators;
	int currentIndex;
	boolean animating = false;
	boolean focused = false;
	private boolean autoRotate = true;

	public TileCarouselView(Context context) {
		super(context);
		this.context = context;
		initTiles();
		advanceTask = new CarouselAdvanceTask(this);
		refreshTiles();
	}

	@Override
	public final void load() {
		int i = visibleTiles.size() - 1;
		for (; i >= 0; --i) {
			visibleTiles.get(i).load();
		}
	}

	@Override
	public final void recycle() {
		int i = visibleTiles.size() - 1;
		for (; i >= 0; --i) {
			visibleTiles.get(i).recycle();
		}
	}

	@Override
	public final boolean isLoaded() {
		boolean ready = true;
		int i = visibleTiles.size() - 1;
		for (; i >= 0; --i) {
			ready &= visibleTiles.get(i).isLoaded();
		}
		return ready;
	}

	private void initTiles() {
		tileViews = new ArrayList<RecommendPageTileItemView>();
		visibleTiles = new ArrayList<RecommendPageTileItemView>();
		animators = new ArrayList<TransitionSet>();
		for (int i = 0; i < 3; ++i) {
			RecommendPageTileItemView tile = new RecommendPageTileItemView(
					context);
			tileViews.add(tile);
		}
		setFocusableInTouchMode(true);
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
		if (focused) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestLayout();
			}
			// A single tile never rotates, so there is nothing to cancel or repost.
			if (animators.size() > 1) {
				MainHandler.cancel(advanceTask);
			}
			// Mid-rotation the highlight is left to CarouselResumeListener, which applies it to
			// the tile that ends up current.
			if (animating) {
				return;
			}
		} else if (animators.size() > 1) {
			MainHandler.postDelayed(advanceTask, 3000);
		}
		// The bounds check covers an empty carousel, where currentIndex is 0 but no tile exists.
		if (currentIndex >= 0 && currentIndex < visibleTiles.size()) {
			visibleTiles.get(currentIndex).setFocusedState(focused);
		}
	}

	public final String getCurrentUrl() {
		if (currentIndex >= 0 && currentIndex < visibleTiles.size())
			return visibleTiles.get(currentIndex).getUrl();
		else
			return null;
	}

	public final int getCurrentIndex() {
		return currentIndex;
	}

	private Context context;
	Runnable advanceTask;

	public final void refreshTiles() {
		int tabIndex = TabQuery.create(67)
				.setColumn(3)
				.whereText(370, 9, "1")
				.execute().getIntValue();
		TabCursor cursor = TabQuery.create(67)
				.whereInt(4, 3, tabIndex)
				.whereInt(371, 3, 1).execute();
		// Old transitions are reset and any pending step cancelled before rebuilding, so a stale
		// step cannot fire against the new tile list.
		removeAllViews();
		for (TransitionSet t : animators) {
			t.seekToDefault();
		}
		animators.clear();
		visibleTiles.clear();
		MainHandler.cancel(advanceTask);
		Iterator<TabRow> currentIterator = cursor.iterator();
		for (int i = 0; currentIterator.hasNext(); ++i) {
			if (i < 3) {
				TabRow row = currentIterator.next();
				RecommendPageTileItemView tile = tileViews.get(i);
				tile.setItemText(row.getString(372));
				tile.setImageUrl(row.getString(374));
				tile.setUrl(row.getString(373));
				visibleTiles.add(tile);
				animators.add(TransitionSet.createWithMode(
						12, new Object[] { tile }));
			} else {
				break;
			}
		}
		// Tiles are added in reverse so tile 0 is added last and drawn on top; with two rows the
		// order is tile 1, then tile 0.
		for (int i = visibleTiles.size() - 1; i >= 0; --i) {
			addView(visibleTiles.get(i));
		}
		currentIndex = 0;
		if (animators.size() > 1) {
			MainHandler.postDelayed(advanceTask, 3000);
		}
	}
}
