/*
 * A plain holder that pairs an int code with a label; both fields are public and can be changed.
 */
package com.ucweb.ui.searchbox;

public final class SearchItemInfo {
    public int code;
    public String label;

    public SearchItemInfo(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
