/*
 * Callback receiving progress as a single float value.
 */
package com.ucweb.ui.view;

public interface ProgressListener {
    void onProgress(float f);
}
