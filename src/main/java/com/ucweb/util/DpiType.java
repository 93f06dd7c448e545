/*
 * Selects which of densityDpi, xdpi or ydpi DisplayHelper uses to turn pixels into inches.
 */
package com.ucweb.util;

enum DpiType {
    DensityDpi, Xdpi, Ydpi
}
