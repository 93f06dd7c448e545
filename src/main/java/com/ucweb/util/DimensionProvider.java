/*
 * Source of the display scale factors, maximum window size and padding that ScreenUtil reads.
 */
package com.ucweb.util;

interface DimensionProvider {
    float getScale();
    float getInchScale();

    int getMaxWidth();
    int getMaxHeight();
    
    int getPadding();
}
