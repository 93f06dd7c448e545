package com.MelvaLor.Network.footprint;

/**
 * Singleton that holds the latest percentage score.
 */
public final class ProgressListener {

    /**
     * Created lazily under the class lock.
     */
    private static ProgressListener instance = null;
    private int percent = 0;

    /**
     * Return the global singleton instance.
     *
     * @return the ProgressListener singleton
     */
    public static synchronized ProgressListener getInstance() {
        if (instance == null) {
            instance = new ProgressListener();
        }
        return instance;
    }

    /**
     * Called when the score has been recalculated.
     */
    public final synchronized void notifyChanged() {
    }

    /**
     * Package-private, so only classes in this package can set the score.
     */
    final void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Get the current percentage score.
     *
     * @return percentage score (0-100)
     */
    public final synchronized int getPercent() {
        return this.percent;
    }
}
