/*
 * Pairs a layouter with a willSkipLayout flag, which starts false.
 */
package com.ucweb.ui.view;

final class LayouterHolder {
    public final ViewLayouter layouter;
    public boolean willSkipLayout = false;

    public LayouterHolder(ViewLayouter tag) {
        this.layouter = tag;
    }
}
