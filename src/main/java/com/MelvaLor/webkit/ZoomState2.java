/*
 * Mutable zoom snapshot: scale, anchor point and a dirty flag, initially false.
 */
package com.MelvaLor.webkit;

public final class ZoomState2 {
    boolean dirty = false;
    ScalePoint anchor;
    float scale;

}
