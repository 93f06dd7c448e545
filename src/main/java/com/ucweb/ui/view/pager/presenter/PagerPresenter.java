/*
 * Contract for turning a float page position into laid-out views inside a ViewPager;
 * computePosition returns the value the pager should store, which may differ from the input.
 */
package com.ucweb.ui.view.pager.presenter;

import com.ucweb.callback.MessageHandler;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.progress.ProgressMetrics;

public interface PagerPresenter extends MessageHandler {

    void attach(ViewPager pager);

    float computePosition(float progress, ProgressMetrics metrics, boolean confirmed);

    void refresh();

}
