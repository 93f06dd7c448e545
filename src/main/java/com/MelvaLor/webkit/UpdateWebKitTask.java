/*
 * Runnable that calls the static updateWebKit with the kit it was built with.
 */
package com.MelvaLor.webkit;

final class UpdateWebKitTask implements Runnable {
    final UCMobileWebKit webKit;

    UpdateWebKitTask(UCMobileWebKit kit) {
        webKit = kit;
    }

    @Override
    public final void run() {
        UCMobileWebKit.updateWebKit(webKit);
    }
}
