/*
 * Posted by CachePaths.scheduleCheck; when run, it sends message 407 with no arguments to the
 * owner's controller.
 */
package com.ucweb.tv.controller;

/**
 * Delayed task for version upgrade.
 */
final class CheckUpgradeTask implements Runnable {

  final CachePaths owner;

  CheckUpgradeTask(CachePaths paths) {
    owner = paths;
  }

  @Override
  public final void run() {
    owner.callback.handleMessage(407, null, null);
  }
}
