/*
 * Hosts a SpeedDialWidget inside a page and keeps its settings in fields until the page starts.
 * onStart creates the widget and replays every stored value into it. It then adds the widget and
 * paints the background from the theme. Commands reach the widget only after start, and messages
 * the widget raises go to the handler given at construction. A delayed task may be posted while
 * the device state is not ready, and onStop cancels it.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;
import com.ucweb.device.DeviceState;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.ui.thread.MainThreadScheduler;
import com.ucweb.ui.view.draggabletiles.TileOperationListener;

public class SpeedDialWidgetContainer extends FlingerPageBase {

    public SpeedDialWidgetContainer(Context context, MessageHandler messageHandler) {
        super(context);
        mMessageHandler = messageHandler;
    }

    // Settings are stored here and only forwarded once the widget has been created.
    public void setFolderId(int folderId) {
        mFolderId = folderId;
        if (mStarted) {
            mSpeedDialWidget.setFolderId(mFolderId);
        }
    }
    public void setContenLayoutParams(FrameLayout.LayoutParams lp) {
        mContentLayoutParams = lp;
        if (mStarted) {
            mSpeedDialWidget.setLayoutParams(mContentLayoutParams);
        }
    }
    public final int getFolderId() { return mFolderId; }

    public void setTileOperationListener(TileOperationListener listener) {
        mTileOperationListener = listener;
        if (mStarted) {
            mSpeedDialWidget.setTileOperationListener(mTileOperationListener);
        }
    }
    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
        if (mStarted) {
            mSpeedDialWidget.setMaxItemCount(mMaxItemCount);
        }
    }
    public void setIsEditMode(boolean editMode) {
        mEditMode = editMode;
        if (mStarted) {
            mSpeedDialWidget.setIsEditMode(mEditMode);
        }
    }
    /**
     * Returns null before onStart, because the widget does not exist until then, so callers must
     * check the result.
     */
    public final SpeedDialWidget getSpeedDialWidget() {
        return mStarted ? mSpeedDialWidget : null;
    }

    @Override
    public final void onStart() {
        // The widget gets this container as its handler, so its messages travel through
        // handleMessage to mMessageHandler. Stored values, including the -1 defaults when no
        // setter ran, are replayed before the view is added. Layout params are applied only when
        // one was set.
        mSpeedDialWidget = new SpeedDialWidget(getContext(), this);
        mSpeedDialWidget.setMaxItemCount(mMaxItemCount);
        mSpeedDialWidget.setFolderId(mFolderId);
        mSpeedDialWidget.setTileOperationListener(mTileOperationListener);
        mSpeedDialWidget.setIsEditMode(mEditMode);
        if (mContentLayoutParams != null) {
            mSpeedDialWidget.setLayoutParams(mContentLayoutParams);
        }
        addView(mSpeedDialWidget);
        applyTheme();
        // While DeviceState is not ready, mPendingTask runs 300 ms later on the main thread.
        // onStop cancels it so it cannot fire after the page has stopped.
        if (!DeviceState.getInstance().isReady())
            MainThreadScheduler.postDelayed(mPendingTask, 300L);
    }
    @Override
    public final void onStop() {
        MainThreadScheduler.cancel(mPendingTask);
    }

    @Override
    public boolean processCommand(int command, Message2 args,
                                  Message2 env) {
        // Before start there is no widget to forward to, so every command is reported unhandled.
        if (!isStarted())
            return false;

        switch (command) {
            // Command 511 repaints the container background first. It then still falls through to
            // the widget, so both react to it.
            case 511: {
                applyTheme();
                break;
            }
        }
        return mSpeedDialWidget.processCommand(command, args, env);
    }

    @Override
    public boolean handleMessage(int command, Message2 args,
                                 Message2 env) {
        return mMessageHandler.handleMessage(command, args, env);
    }


    private SpeedDialWidget mSpeedDialWidget;

    private FrameLayout.LayoutParams mContentLayoutParams;
    private TileOperationListener mTileOperationListener;

    /**
     * The -1 defaults are passed unchanged to the widget if no setter runs before onStart.
     */
    int mFolderId = -1;
    private int mMaxItemCount = -1;
    private boolean mEditMode = false;

    private MessageHandler mMessageHandler;

    private void applyTheme() {
        setBackgroundColor(ThemeHolder.getTheme().getColor(852420958));
    }

    /**
     * Built by a field initialiser, so it exists before onStart can post it, and onStop cancels
     * this same instance.
     */
    private Runnable mPendingTask = new SpeedDialRunnable(this);
}
