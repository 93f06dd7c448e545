/*
 * Plain mutable holder of scroll origin, extent, frame size, scale, velocity and pivot fields,
 * plus has flags.
 */
package com.MelvaLor.webkit;

final class ScrollState {

    int originX;
    int originY;
    int extentX;

    int frameWidth;
    int frameHeight;

    boolean hasOriginX;
    boolean hasOriginY;
    boolean hasExtentX;

    float scaleX;
    float scaleY;
    int velocityX;
    int velocityY;
    int pivotX;
    float pivotY;
    boolean hasPivot;

}
