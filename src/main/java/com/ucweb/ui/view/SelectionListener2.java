package com.ucweb.ui.view;

/**
 * A listener with a plain refresh signal and an indexed selection that carries a flag.
 */
public interface SelectionListener2 {
    void onRefresh();

    void onSelect(int i, boolean z);
}
