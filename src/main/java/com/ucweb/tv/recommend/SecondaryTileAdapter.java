/*
 * Supplies the ten tiles of a secondary-style page. Each view is built or reused, then filled by
 * bindTile from the database rows of this page's tab. Tiles 0 and 1 take the first two type-2
 * rows, and tiles 2 to 9 take type-3 rows 0 to 7. SecondaryTileItemInfo gives the grid placement.
 */
package com.ucweb.tv.recommend;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.TabCursor;
import com.ucweb.model.TabQuery;
import com.ucweb.model.TabRow;
import com.ucweb.tv.ui.view.TileAdapter;
import com.ucweb.tv.ui.view.TileGeometry;

final class SecondaryTileAdapter extends TileAdapter {
	SecondaryTileAdapter(final RecommendPageSecondaryStyleView view) {
		this.owner = view;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public TileGeometry getTileGeometry(int position) {
		return (TileGeometry)getItem(position);
	}

	@Override
	public Object getItem(int position) {
		return new SecondaryTileItemInfo(this, position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View res = null;
		if (convertView == null) {
			res = new RecommendPageTileItemView(owner.context);
			owner.children.add((Activatable)res);
		} else {
			res = convertView;
		}
		// Position 5, for example, goes to the else branch with offset 3, so it shows the fourth
		// type-3 row.
		if (position == 0 || position == 1) {
			int offset = position;
			bindTile(2, offset, res);
		}
		else {
			int offset = position - 2;
			bindTile(3, offset, res);
		}
		return res;
	}

	// 取当前页中类型为id的第offset条数据填充到Tile
	private void bindTile(int id, int offset, View res)
	{
		// The tab is looked up by the 1-based page number stored as text, so a page with index 2
		// matches "3". Both queries run again for every tile bound.
		int tabId = TabQuery.create(67).setColumn(3).whereText(370, 9, "" + (owner.index + 1)).execute().getIntValue();

		// 列371为类型，372为文字，374为图片地址，373为链接
		TabCursor cursor = TabQuery.create(67).whereInt(4, 3, tabId).execute();
		int index = 0;
		// Only rows of the requested type advance the counter. If there are too few, the tile
		// keeps its previous content.
		for (TabRow line : cursor) {
			if (id != line.getInt(371)) {
				continue;
			}
			if (index == offset) {
				((RecommendPageTileItemView)res).setItemText(line.getString(372));
				((RecommendPageTileItemView)res).setImageUrl(line.getString(374));
				((RecommendPageTileItemView)res).setUrl(line.getString(373));
				break;
			}
			index++;
		}
	}

	final RecommendPageSecondaryStyleView owner;
}
