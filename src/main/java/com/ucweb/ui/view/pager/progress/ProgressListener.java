/*
 * Receives each changed progress value from a ProgressSource.
 */
package com.ucweb.ui.view.pager.progress;

public interface ProgressListener {

    void onProgress(float value);
}
