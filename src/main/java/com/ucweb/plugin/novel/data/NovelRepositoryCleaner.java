/*
 * Drops the NovelRepository singleton, and with it the chapter cache, then returns true.
 */
package com.ucweb.plugin.novel.data;

import com.ucweb.core.LifecycleCallback;

final class NovelRepositoryCleaner extends LifecycleCallback {
	@Override
	public final boolean isDone() {
		NovelRepository.instance = null;
		return true;
	}
}
