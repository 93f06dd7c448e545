/*
 * Drops the SearchHistory singleton; rows stored in table 17 are left in place.
 */
package com.ucweb.plugin.novel.data;

import com.ucweb.core.LifecycleCallback;

final class SearchHistoryCleaner extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		SearchHistory.instance = null;
		return true;
	}
}
