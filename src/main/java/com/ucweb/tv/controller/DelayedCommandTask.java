/*
 * When run, sends command 175 with no parameters through the controller's command router.
 */
package com.ucweb.tv.controller;

/**
 * 通过命令路由发送启动后续流程的命令
 */
 final class DelayedCommandTask implements Runnable {

    final TvController controller;
    DelayedCommandTask(TvController owner) { controller = owner; }

    @Override
    public final void run() {
        controller.commandRouter.processCommand(175, null, null);
    }
}
