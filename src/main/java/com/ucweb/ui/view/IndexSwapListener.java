/*
 * Callback asked whether the items at two indices may trade places.
 */
package com.ucweb.ui.view;

public interface IndexSwapListener {
    boolean canSwap(int i, int i2);
}
