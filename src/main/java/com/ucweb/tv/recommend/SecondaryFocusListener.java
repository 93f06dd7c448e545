/*
 * Reacts to focus changes on secondary-page tiles. When a tile gains focus, it sends the page
 * index under key 104 to the page's parent with directive 7 and raises the tile. It always updates
 * the tile's focus look.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.core.Message2;

final class SecondaryFocusListener implements View.OnFocusChangeListener {
	SecondaryFocusListener(final RecommendPageSecondaryStyleView view){
		this.view = view;
	}
	@Override
	public void onFocusChange(View v, boolean focus) {
		if (focus == true){
			// 获得焦点时通知父视图当前页序号，并将该Tile置顶显示。
			Message2 msg = Message2.obtain();
			msg.put(104, view.index );
			view.parent.handleMessage(7, msg, null);
			// Recycled right after the synchronous call, so the receiver must read key 104 before
			// returning.
			msg.recycle();
			v.bringToFront();
		}
		((RecommendPageTileItemView)v).setFocusedState(focus);
	}
	
	final RecommendPageSecondaryStyleView view;
}
