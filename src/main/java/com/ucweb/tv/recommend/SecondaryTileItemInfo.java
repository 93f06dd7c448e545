/*
 * Places the ten secondary-page tiles on a four-row, three-column grid that they fill exactly.
 * Tiles 0 and 1 span columns 0–1 on rows 0 and 1. Tiles 2 to 5 fill rows 2–3 of columns 0 and 1.
 * Tiles 6 to 9 fill column 2 from top to bottom. Every tile is one row tall.
 */
package com.ucweb.tv.recommend;

import com.ucweb.tv.ui.view.TileGeometry;

final class SecondaryTileItemInfo implements TileGeometry {
	SecondaryTileItemInfo(final SecondaryTileAdapter owner, final int position) {
		this.adapter = owner;
		this.position = position;
	}

	@Override
	public int getRowIndex() {
		int res = 1;
		switch (position) {
		case 0:
		case 6: res = 0; break;

		case 1:
		case 7: res = 1; break;

		case 2:
		case 4:
		case 8: res = 2; break;

		case 3:
		case 5:
		case 9: res = 3; break;

		default:
			break;
		}
		return res;
	}

	@Override
	public int getRowSpan() {
		return 1;
	}

	@Override
	public int getColumnIndex() {
		// Tiles 4 and 5 have no case here, so they fall to the default and land in column 1.
		int res = 1;
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3: res = 0; break;
		case 6:
		case 7:
		case 8:
		case 9: res = 2; break;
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

	final SecondaryTileAdapter adapter;
	final int position;
}
