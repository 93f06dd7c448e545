/*
 * Turns a click on a primary-page tile into a call to dispatchTarget. It passes the 1-based page
 * number, the 1-based tile position and, for the carousel only, the carousel's 1-based current
 * slide.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.ui.view.TileItemClickListener;

final class PrimaryItemClickListener implements TileItemClickListener
{
	PrimaryItemClickListener(final RecommendPagePrimaryStyleView view)
	{
		this.owner = view;
	}
	
	@Override
	public void onTileClick(TilePanel tilePane, View clickedTile, int tilePosition)
	{
		String url = "";
		int index = 0;
		// Position 0 is always the carousel. For example, a click on the carousel while its third
		// slide shows, on page 0, gives url from that slide and arguments 1, 1, 3. Other tiles
		// pass index 0.
		if (tilePosition == 0)
		{
			url = ((TileCarouselView)clickedTile).getCurrentUrl();
			index = ((TileCarouselView)clickedTile).getCurrentIndex();
			index = index + 1;//轮播图当前位置，从1开始计
		}
		else
		{
			url = ((RecommendPageTileItemView)clickedTile).getUrl();
		}
		// 打开url
		RecommendPagePrimaryStyleView.dispatchTarget(owner, url, owner.pageIndex + 1, tilePosition + 1, index);
	}
	
	final RecommendPagePrimaryStyleView owner;
}
