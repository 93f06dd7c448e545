/*
 * Callback invoked with a Source when a model change is reported.
 */
package com.ucweb.ui.view;

import com.ucweb.model.source.Source;

public interface ModelChangeListener {
    void onModelChanged(Source source);
}
