/*
 * Holds the list of source groups that an ActionButtonContainer shows, and asks that container to
 * rebuild its children whenever the list changes. Subclasses build one view per item through
 * getView. While buttonContainer is null, the notify calls do nothing.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.model.source.SourceGroup;

import java.util.List;

public abstract class ActionButtonAdapter {
    ActionButtonContainer buttonContainer = null;
    protected List<SourceGroup> items = null;

    public abstract View getView(int i, View view);

    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * A null list is allowed and counts as zero items. Storing the list triggers a refresh at
     * once.
     */
    public final void setItems(List<SourceGroup> list) {
        this.items = list;
        notifyChanged();
    }

    public final void notifyChanged() {
        if (this.buttonContainer != null) {
            this.buttonContainer.refreshChildren();
        }
    }

    public final void notifyChanged2() {
        if (this.buttonContainer != null) {
            this.buttonContainer.refreshChildren();
        }
    }
}
