/*
 * Runnable that sets up memory handling. It registers five listeners with the shared
 * MemoryListenerManager: handlers for the kit's webViewStore and bufferStore, plus three shared
 * instances. It then installs MemoryMonitor as the manager's monitor.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.memory.CacheTrimmer;
import com.MelvaLor.memory.GlobalMemoryHandler;
import com.MelvaLor.memory.MemoryCallbackForwarder;
import com.MelvaLor.memory.WebViewBufferHandler;
import com.MelvaLor.memory.WebViewMemoryHandler;
import com.MelvaLor.webkit.utils.MemoryListenerManager;
import com.MelvaLor.webkit.utils.MemoryMonitor;

final class MemoryListenersTask implements Runnable {
    final UCMobileWebKit webKit;

    MemoryListenersTask(UCMobileWebKit kit) {
        webKit = kit;
    }

    @Override
    public final void run() {
        // These two handlers are new objects wrapping this kit's stores. The other three listeners
        // are shared singletons.
        MemoryListenerManager.getInstance().addListener(new WebViewMemoryHandler(webKit.webViewStore));
        MemoryListenerManager.getInstance().addListener(new WebViewBufferHandler(webKit.bufferStore));
        MemoryListenerManager.getInstance().addListener(GlobalMemoryHandler.getInstance());
        MemoryListenerManager.getInstance().addListener(MemoryCallbackForwarder.getInstance());
        MemoryListenerManager.getInstance().addListener(CacheTrimmer.getInstance());
        MemoryListenerManager.setMonitor(MemoryMonitor.getInstance());
    }
}
