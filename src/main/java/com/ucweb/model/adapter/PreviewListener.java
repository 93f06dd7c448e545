package com.ucweb.model.adapter;

/**
 * Receives the outcome of a preview check. taskID is the bundle's task id.
 */
public interface PreviewListener {
    void onPreviewResult(int taskID, boolean canPreview);
}
