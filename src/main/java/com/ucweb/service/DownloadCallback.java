/*
 * Callback told when a silent download ends, and whether it succeeded.
 */
package com.ucweb.service;

public interface DownloadCallback {
  void onDownloadFinished(String fileName, boolean success);
}
