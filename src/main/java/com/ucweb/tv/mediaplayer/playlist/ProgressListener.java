/*
 * Receives the manager's play and complete counts whenever either one changes.
 */
package com.ucweb.tv.mediaplayer.playlist;

public interface ProgressListener {
    
    public void onProgressChanged(int playCount, int completeCount);

}
