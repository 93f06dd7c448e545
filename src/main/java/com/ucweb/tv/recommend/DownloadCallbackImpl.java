/*
 * Runs when a tile image download ends: on success it loads the downloaded file into the tile
 * through the cache; on failure it starts the download again from the tile's image URL.
 */
package com.ucweb.tv.recommend;

import com.ucweb.service.DownloadCallback;
import com.ucweb.service.SilentDownloadCache;

final class DownloadCallbackImpl implements DownloadCallback
{
	DownloadCallbackImpl(final RecommendPageTileItemView view) {
		this.view = view;
	}

	@Override
	public void onDownloadFinished(final String newdirUrl, boolean succ) {
		// tileCount is decremented after it is compared, so a count of 2 allows two retries. When
		// imageCallback is null, the count is left untouched and no retry happens.
		if (succ==true) {
			SilentDownloadCache.getInstance().loadDrawableAsync(newdirUrl, view);
		} else if (view.imageCallback != null && view.tileCount-- > 0) {
			// 下载失败时按剩余次数重试
			SilentDownloadCache.getInstance().download(view.imageUrl, view.imageCallback);
		}
	}

	final RecommendPageTileItemView view;
}
