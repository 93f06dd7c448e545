/*
 * A FrameLayout that ties a touch-driven progress controller to a presenter, which turns a float
 * page position into placed child views. Touch events go to the flip manipulator first. Progress
 * changes come back through a PagerProgressBridge into applyProgress, where the presenter clamps
 * or corrects the value and the result is written back to the manipulator. Messages the presenter
 * raises are passed to the observer, if one is set. Touch, progress and sync calls use the
 * manipulator and presenter without null checks, so both must be set first.
 */
package com.ucweb.ui.view.pager;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.view.pager.presenter.PagerPresenter;
import com.ucweb.ui.view.pager.progress.touch.TouchProgressController;

/**
 * ViewPager is a simple container used for presentations backed by progress.
 *
 * Flip manipulator based interaction is supported.
 */

public class ViewPager extends FrameLayout implements MessageHandler {
    private MessageHandler observer;
    private BaseAdapter adapter;
    private TouchProgressController flipManipulator;
    private PagerPresenter presenter;

    public void setObserver(final MessageHandler observer) {
        this.observer = observer;
    }

    public ViewPager(final Context context) {
        super(context);
    }

    /**
     * Bind progress controller, provide information for presentation.
     */
    public void setFlipManipulator(final TouchProgressController manipulator) {
        // Replacing the manipulator clears the old one's pager and removes every listener it has,
        // then gives the new one a fresh bridge, so only the current manipulator drives this
        // pager; setting the same instance again does nothing.
        if (flipManipulator != manipulator) {
            if (flipManipulator != null) {
                flipManipulator.setPager(null);
                flipManipulator.clearListeners();
            }
            if (manipulator != null) {
                manipulator.setPager(this);
                manipulator.addListener(new PagerProgressBridge(this));
            }
            flipManipulator = manipulator;
        }
    }

    public final TouchProgressController getFlipManipulator() {
        return flipManipulator;
    }

    /**
     * Bind presenter, process presentation
     */
    public void setPresenter(final PagerPresenter presenter) {
        setPresenter(presenter, true);
    }

    public void setPresenter(final PagerPresenter presenter, final boolean isBinding) {
        // A different presenter makes the old one remove its views from this pager; with
        // isBinding, the current progress is pushed through the new presenter at once, which needs
        // the manipulator to be set already.
        if (this.presenter != presenter) {
            if (this.presenter != null) {
                this.presenter.attach(null);
            }
            if (presenter != null) {
                presenter.attach(this);
            }
            this.presenter = presenter;
            if (isBinding) {
                syncPresentation();
            }
        }
    }

    public final PagerPresenter getPresenter() {
        return presenter;
    }

    public final BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public final void syncPresentation() {
        float value = flipManipulator.getProgress();
        value = presenter.computePosition(value, flipManipulator.getMetrics(), true);
        flipManipulator.setProgress(value);
    }

    @Override
    public boolean handleMessage(final int msg, final Message2 params, final Message2 result) {
        return observer != null ? observer.handleMessage(msg, params, result) : false;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // When the manipulator claims the event, it is turned into ACTION_CANCEL before the
        // children see it, so they drop their own gesture; the pager always reports the event as
        // handled.
        if (flipManipulator.handleTouch(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Update internal progress, trigger presentation changes.
     */
    public void setCurrentProgress(final float progress) {
        applyProgress(progress, false);
    }

    public void setCurrentProgress(final float progress, final boolean dragging) {
        applyProgress(progress, dragging);
    }

    public final float getCurrentProgress() {
        return flipManipulator.getProgress();
    }

    /**
     * Writing the result back can reach the bridge and this method again; the loop ends once the
     * presenter returns the value already stored, because setProgress ignores an unchanged value.
     */
    final void applyProgress(final float progress, final boolean dragging) {
        float value = presenter.computePosition(progress, flipManipulator.getMetrics(), dragging);
        flipManipulator.setProgress(value);
    }
}
