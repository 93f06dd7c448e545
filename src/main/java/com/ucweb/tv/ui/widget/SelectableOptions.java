/*
 * The contract for an option list that has a default value and one selected index.
 */
package com.ucweb.tv.ui.widget;

public interface SelectableOptions {
    String getDefaultValue();

    int getItemCount();

    String getItemText(int i);

    int getSelectedIndex();

    void setSelectedIndex(int i);
}
