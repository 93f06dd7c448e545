/*
 * On check, reports the tile cache size shifted right by 10, that is, divided by 1024; for
 * example, 3145728 gives 3072. A true flag destroys the cache.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.TileCache;
import com.MelvaLor.webkit.utils.MemoryEventDispatcher;
import com.MelvaLor.webkit.utils.MemoryStats;

public final class WebViewBufferHandler extends MemoryEventDispatcher {
	private TileCache buffer = null;

	public WebViewBufferHandler(TileCache b) {
		this.buffer = b;
	}

	@Override
	protected final void onCheck() {
		if (this.buffer != null) {
			int memSize = this.buffer.getMemorySize();
			MemoryStats.getInstance().report("WebViewBuffer", memSize >> 10);
		}
	}

	@Override
	protected final void onFlag(boolean on) {
		if (on)
			this.buffer.destroy();
	}
}
