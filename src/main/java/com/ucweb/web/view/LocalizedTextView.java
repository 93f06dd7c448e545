/*
 * A TextView whose text is fetched from the storage component by its stored key, with the key
 * passed as the default, each time refresh() is called.
 */
package com.ucweb.web.view;

import android.content.Context;
import android.widget.TextView;

import com.ucweb.core.ComponentRegistry;

/**
 * Text view that re-applies localized text by key.
 */
final class LocalizedTextView extends TextView {
    private String textKey;

    public LocalizedTextView(Context context, int id, String textKey) {
        super(context);
        super.setId(id);
        this.textKey = textKey;
    }

    /**
     * The constructor sets no text, so the view stays blank until this runs.
     */
    public final void refresh() {
        super.setText(ComponentRegistry.getInstance().getStorageComponent().getString(this.textKey, this.textKey));
    }
}
