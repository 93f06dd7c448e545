/*
 * Supplies the eight tiles of the primary-style page. PrimaryTileItemInfo gives each tile's grid
 * geometry, and getView builds or reuses each tile's view and fills it from the database. Tile 0
 * is a carousel, tile 1 shows the first row of type 2, and tiles 2 to 7 show the type-3 rows in
 * order.
 */
package com.ucweb.tv.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.tv.ui.view.TileAdapter;
import com.ucweb.tv.ui.view.TileGeometry;

final class PrimaryTileAdapter extends TileAdapter
{
	final RecommendPagePrimaryStyleView owner;
	
	PrimaryTileAdapter(final RecommendPagePrimaryStyleView view)
	{
		this.owner = view;
	}
	
	// 返回Tile数量
	@Override
	public int getCount() {
		return 8;
	}

	// 返回Tile几何信息
	@Override
	public TileGeometry getTileGeometry(int position) {
		return (TileGeometry)getItem(position);
	}

	// 返回Tile几何信息
	@Override
	public Object getItem(int position) {
		// A new geometry object is made on every call. getTileGeometry relies on this object also
		// being a TileGeometry.
		return new PrimaryTileItemInfo(this, position);
	}

	// 返回Tile的数据Id，这里返回0
	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 获取Tile对应的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View res = null;

		if (position == 0) {
			if (convertView == null) {
				// 第一个Tile是轮播图
				res = new TileCarouselView(owner.context);
				// Only newly created views are added to owner.children. A recycled convertView is
				// expected to be registered already.
				owner.children.add((Activatable)res);
			}
			else {
				res = convertView;
			}
		}
		else {
			if (convertView == null) {
				res = new RecommendPageTileItemView(owner.context);
				owner.children.add((Activatable)res);
			}
			else {
				res = convertView;
			}
			
			// Looks up the tab id of the row whose column 370 holds "1", then fetches that tab's
			// rows. Both queries run again on every getView call for tiles 1 to 7.
			int tabId = TabQuery.create(67).setColumn(3).whereText(370, 9, "1").execute().getIntValue();

			// 列371为类型，372为文字，374为图片地址，373为链接
			TabCursor cursor = TabQuery.create(67).whereInt(4, 3, tabId).execute();
			int index = 0;
			// If no matching row exists, the view keeps whatever text, image and URL it already
			// had.
			if (1 == position) {
				// 第二个Tile取类型为2的第一条数据
				for (TabRow line : cursor) {
					if (2 != line.getInt(371)) {
						continue;
					}
					if (index == 0) {
						((RecommendPageTileItemView)res).setItemText(line.getString(372));
						((RecommendPageTileItemView)res).setImageUrl(line.getString(374));
						((RecommendPageTileItemView)res).setUrl(line.getString(373));
						break;
					}
					index++;
				}
			}
			else if (1 < position)
			{
				// 从第三个开始依次取类型为3的数据
				int offset = position - 1 - 1;
				for (TabRow line : cursor) {
					if (3 != line.getInt(371)) {
						continue;
					}
					// offset is the tile position minus 2, so position 4 takes the third type-3
					// row (offset 2). The counter advances only on rows of type 3.
					if (index == offset) {
						((RecommendPageTileItemView)res).setItemText(line.getString(372));
						((RecommendPageTileItemView)res).setImageUrl(line.getString(374));
						((RecommendPageTileItemView)res).setUrl(line.getString(373));
						break;
					}
					index++;
				}
			}
		}

		return res;
	}
}
