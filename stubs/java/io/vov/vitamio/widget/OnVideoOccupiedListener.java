package io.vov.vitamio.widget;

/*
 * Listener of the Vitamio player library fork (its Java side is not published): told when another
 * video takes the player over, see VideoCountManager.
 */
public interface OnVideoOccupiedListener {
    void onVideoOccupied();
}
