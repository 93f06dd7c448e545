/*
 * Callback run as each queued duration task ends; true means the task was not aborted.
 */
package com.ucweb.tv.mediaplayer;

public interface DurationQueueListener {
    
    public void onQueueFinished(boolean result);

}
