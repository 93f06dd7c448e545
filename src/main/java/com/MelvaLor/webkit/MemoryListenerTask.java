/*
 * Runnable that, when run, registers the shared MemListenerCoreModule instance with the shared
 * MemoryListenerManager.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.memory.MemListenerCoreModule;
import com.MelvaLor.webkit.utils.MemoryListenerManager;

final class MemoryListenerTask implements Runnable {
    final UCMobileWebKit webKit;

    MemoryListenerTask(UCMobileWebKit kit) {
        webKit = kit;
    }

    @Override
    public final void run() {
        MemoryListenerManager.getInstance().addListener(MemListenerCoreModule.getInstance());
    }
}
