/*
 * Reacts to focus changes on tiles of the primary-style page. When a tile gains focus, it reports
 * the page index to the page's message handler under key 104 with directive 7 and raises the tile
 * above its siblings. It updates the tile's focus look whether focus is gained or lost.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.core.Message2;

final class PrimaryFocusListener implements View.OnFocusChangeListener {
	PrimaryFocusListener(final RecommendPagePrimaryStyleView view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(final View v, final boolean focus) {
		if (focus == true) {
			// 获得焦点时通知父视图当前页序号，并将该Tile置顶显示。
			Message2 msg = Message2.obtain();
			msg.put(104, view.pageIndex);
			view.messageHandler.handleMessage(7, msg, null);
			// The message is recycled as soon as the handler returns, so a handler must read key
			// 104 during the call and not keep the message.
			msg.recycle();
			v.bringToFront();
		}
		// Any view that is not a RecommendPageTileItemView is cast to TileCarouselView, so this
		// listener must only be attached to those two kinds of view.
		if (v instanceof RecommendPageTileItemView) {
			((RecommendPageTileItemView) v).setFocusedState(focus);
		} else {
			((TileCarouselView) v).setFocused(focus);
		}
	}

	final RecommendPagePrimaryStyleView view;
}
