/*
 * Callback told when an adapter's set of tiles has changed.
 */
package com.ucweb.ui.view;

public interface TilesChangeListener {
    void onTilesChanged();
}
