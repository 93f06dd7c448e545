/*
 * Mutable pair of focus coordinates; the byte constructor argument is ignored.
 */
package com.MelvaLor.webkit;

final class ScalePoint
{
    private ScalePoint()
    {
    }

    ScalePoint(byte byte0)
    {
        this();
    }

    float focusX;
    float focusY;
}
