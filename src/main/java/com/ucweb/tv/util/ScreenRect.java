/*
 * Plain mutable holder for a view's screen position and size.
 */
package com.ucweb.tv.util;

public final class ScreenRect {
    public int left;
    public int top;
    public int width;
    public int height;
}
