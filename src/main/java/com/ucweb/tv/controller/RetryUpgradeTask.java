package com.ucweb.tv.controller;

/**
 * Delayed lookup of a pending upgrade task.
 */
final class RetryUpgradeTask implements Runnable {

  final CachePaths owner;

  RetryUpgradeTask(CachePaths paths) {
    owner = paths;
  }

  @Override
  public final void run() {
    // The result is discarded; only the task-state side effects of the lookup remain.
    owner.findDownloadTask();
  }
}
