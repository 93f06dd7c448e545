/*
 * Starts folding or unfolding the quick tools bar on click, depending on its resting state, and
 * sets the matching in-progress state.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class QuickToolsBarClickListener implements View.OnClickListener {
    final QuickToolsBar bar;
    QuickToolsBarClickListener(final QuickToolsBar quickToolsBar) {
        bar = quickToolsBar;
    }

    @Override
    public final void onClick(final View view) {
        // States 1 and 2 expand and become 9 and 10, while states 3 and 4 fold and become 11 and
        // 12. Any other state, including one still in progress, ignores the click.
        switch (bar.state) {
            case 1:
                bar.expand(true);
                bar.state = 9;
                return;
            case 2:
                bar.expand(false);
                bar.state = 10;
                return;
            case 3:
                bar.fold(true);
                bar.state = 11;
                return;
            case 4:
                bar.fold(false);
                bar.state = 12;
                return;
            default:
                return;
        }
    }
}
