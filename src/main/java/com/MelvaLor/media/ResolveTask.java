/*
 * A Runnable resolve job that ResolveExecutor runs, with onRejected called when the pool turns it
 * away.
 */
package com.MelvaLor.media;

public interface ResolveTask extends Runnable {
    public void start();
    public MediaSource getSource();
    public void cancel();
    public void onRejected();
}
