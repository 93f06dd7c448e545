/*
 * Turns a click on a secondary-page tile into a request to open that tile's URL.
 */
package com.ucweb.tv.recommend;

import android.view.View;

import com.ucweb.tv.ui.view.TilePanel;
import com.ucweb.tv.ui.view.TileItemClickListener;

final class SecondaryItemClickListener implements TileItemClickListener
{
	SecondaryItemClickListener(final RecommendPageSecondaryStyleView view)
	{
		this.owner = view;
	}
	
	@Override
	public void onTileClick(TilePanel tilePane, View clickedTile, int tilePosition)
	{
		// Every secondary tile is a RecommendPageTileItemView. The page and position passed on are
		// 1-based, so page index 2, tile 0 gives 3 and 1.
		String url = ((RecommendPageTileItemView)clickedTile).getUrl();
		// 打开url
		RecommendPageSecondaryStyleView.requestOpenUrl(owner, url, owner.index + 1, tilePosition + 1);
	}
	
	final RecommendPageSecondaryStyleView owner;
}
