/*
 * Places the eight primary-page tiles on a grid of four rows and three columns that they fill
 * exactly. Tile 0 spans rows 0–1 and columns 0–1. Tile 1 spans columns 0–1 on row 2. Tiles 2 and 3
 * sit on row 3 in columns 0 and 1. Tiles 4 to 7 fill column 2 from row 0 to row 3.
 */
package com.ucweb.tv.recommend;

import com.ucweb.tv.ui.view.TileGeometry;

final class PrimaryTileItemInfo implements TileGeometry
{
	PrimaryTileItemInfo(final PrimaryTileAdapter owner, final int position)
	{
		this.adapter = owner;
		this.position = position;
	}
	
	@Override
	public int getRowIndex() {
		int res = 1;
		// Every position from 0 to 7 has a case here, so the default of 1 applies only to
		// positions outside that range. In getColumnIndex, by contrast, the default of 1 is what
		// puts tile 3 in column 1.
		switch (position) {
		case 0:
		case 4: res = 0; break;
		case 1: res = 2; break;
		case 2:
		case 3: res = 3; break;
		case 5: res = 1; break;
		case 6: res = 2; break;
		case 7: res = 3; break;
		default:
			break;
		}
		return res;
	}

	@Override
	public int getRowSpan() {
		int res = 1;
		switch (position) {
		case 0: res = 2; break;
		default:
			break;
		}
		return res;
	}

	@Override
	public int getColumnIndex() {
		int res = 1;
		switch (position) {
		case 0:
		case 1:
		case 2: res = 0; break;
		case 4:
		case 5:
		case 6:
		case 7: res = 2; break;
		default:
			break;
		}
		return res;
	}

	@Override
	public int getColumnSpan() {
		int res = 1;
		switch (position) {
		case 0:
		case 1: res = 2; break;
		default:
			break;
		}
		return res;
	}

	final PrimaryTileAdapter adapter;
	final int position;
}
