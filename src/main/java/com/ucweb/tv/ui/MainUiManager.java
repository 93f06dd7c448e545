/*
 * Runs the main TV screen. Command 1128 builds a stack of layers under viewRoot (background, page,
 * overlay, guide, loading and status) and binds the mouse service. After that, processCommand
 * routes numeric commands to cached widgets from WidgetFactory, to the overlay's push/pop view
 * stack, to DialogManager or to the bound service. Many cases use overlayLayer, the guide images
 * or loadingLayer without a null check, so 1128 must run before them. Keys go first to the base
 * class and then to KeyNavigator, touches go to a shown overlay, and every message ends at the
 * fallback handler.
 */
package com.ucweb.tv.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.ActionListener;
import com.ucweb.core.Message2;
import com.ucweb.tv.collection.CollectionEditWidget;
import com.ucweb.tv.recentwatched.WatchedVideoHistoryPage;
import com.ucweb.tv.service.MouseService;
import com.ucweb.tv.service.MouseServiceConnection;
import com.ucweb.tv.ui.focus.FocusManager;
import com.ucweb.tv.ui.focus.KeyNavigator;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.widget.LaunchPageWidget;
import com.ucweb.tv.ui.widget.OverLayLayer;
import com.ucweb.tv.ui.widget.SingleSelectListWidget;
import com.ucweb.tv.ui.widget.WebLoadingView;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.UiManagerBase;
import com.ucweb.ui.ViewType;

public final class MainUiManager extends UiManagerBase {
    /**
     * Gets key events that the base class does not consume. Messages 4 and 5 call findFocusHandler
     * with the current focus or reset it.
     */
    private final KeyNavigator keyHandler;
    /**
     * Receives every message after handleMessage's own handling, and its return value becomes
     * handleMessage's result. The same handler is also given to DialogManager.
     */
    private final MessageHandler fallbackHandler;
    private final WidgetFactory widgetFactory;
    private FrameLayout.LayoutParams fullScreenParams;
    private ImageView topGuideImage;
    private ImageView bottomGuideImage;
    private FrameLayout backgroundLayer;
    private FrameLayout pageLayer;
    /**
     * Null until command 1128. Each 1128 replaces it with a new empty OverLayLayer, so views
     * pushed earlier are dropped along with the old one.
     */
    private OverLayLayer overlayLayer;
    private FrameLayout guideLayer;
    private FrameLayout loadingLayer;
    private FrameLayout statusLayer;
    /**
     * Bound to MouseService in 1128 and unbound in 458. getService() may return null, so every
     * case that forwards to the service checks it first.
     */
    private MouseServiceConnection mouseServiceConnection;
    /**
     * Handles dialog commands 825 and 829, which arrive either directly or by way of 138 and 139.
     */
    private final DialogManager secondaryCommandHandler;

    /**
     * Builds no views; the layers and guide images stay null until command 1128. The factory gets
     * this manager as its dispatcher, so each widget it builds holds this manager as its message
     * handler.
     */
    public MainUiManager(final Activity activity, final ActionListener actionListener, final MessageHandler messageHandler) {
        super(activity, actionListener);
        this.overlayLayer = null;
        this.mouseServiceConnection = null;
        // Only the background layer uses these params.
        this.fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.topGuideImage = null;
        this.bottomGuideImage = null;
        this.fallbackHandler = messageHandler;
        this.widgetFactory = new WidgetFactory(activity, this);
        this.secondaryCommandHandler = new DialogManager(activity, messageHandler);
        this.keyHandler = new KeyNavigator();
        this.mouseServiceConnection = new MouseServiceConnection();
    }

    @Override
    public final boolean onKeyDown(final KeyEvent keyEvent) {
        // The short-circuit order matters: KeyNavigator sees the key only if the base class
        // returns false. It is given the overlay's top view, or null before 1128 has created the
        // overlay.
        return super.onKeyDown(keyEvent) || this.keyHandler.handleKeyEvent(keyEvent, this.activity.getCurrentFocus(), this.overlayLayer != null ? this.overlayLayer.getTopView() : null);
    }

    @Override
    public final boolean onTouch(final MotionEvent motionEvent) {
        // While the overlay exists and is shown, it takes every touch and the base class sees
        // none. Otherwise the base class handles the touch.
        return (this.overlayLayer != null && this.overlayLayer.isShown()) ? this.overlayLayer.dispatchTouchEvent(motionEvent) : super.onTouch(motionEvent);
    }

    @Override
    public final boolean handleMessage(final int messageId, final Message2 args, final Message2 result) {
        // Messages 4 and 5 are not consumed here; after the KeyNavigator update they still fall
        // through to the fallback handler.
        switch (messageId) {
            case 4: {
                this.keyHandler.findFocusHandler(this.activity.getCurrentFocus());
                break;
            }
            case 5: {
                this.keyHandler.reset();
                break;
            }
        }
        return this.fallbackHandler.handleMessage(messageId, args, result);
    }

    @Override
    public final boolean processCommand(final int command, final Message2 args, final Message2 result) {
        // Stays false unless a case copies a delegate's result. Commands acted on by other cases,
        // such as 27 or 1128, therefore still return false.
        boolean handled = false;
        switch (command) {
            case 12: {
                // Pushes the URL input over the currently focused view, then sends it 18 and 9 in
                // that order once it is on the overlay.
                this.overlayLayer.pushView(this.widgetFactory.getUrlInput(), this.activity.getCurrentFocus());
                this.widgetFactory.getUrlInput().processCommand(18, null, null);
                this.widgetFactory.getUrlInput().processCommand(9, null, null);
                break;
            }
            case 13: {
                // Pops whatever view is on top of the overlay, not necessarily the URL input. The
                // other pop-only cases below work the same way.
                this.overlayLayer.popView();
                break;
            }
            case 14: {
                // setBackgroundDrawable applies a drawable's own padding to the view, so both 14
                // and 15 set the status bar padding back to zero after changing the background.
                this.widgetFactory.getStatusBar().setBackgroundDrawable(null);
                this.widgetFactory.getStatusBar().setPadding(0, 0, 0, 0);
                break;
            }
            case 15: {
                this.widgetFactory.getStatusBar().setBackgroundDrawable(ThemeManager.getTheme().getDrawable(355379858));
                this.widgetFactory.getStatusBar().setPadding(0, 0, 0, 0);
                break;
            }
            case 17: {
                // Commands 17 and 34 pair up: showing the tab host notifies focus listeners with
                // true, and 34 notifies false before popping.
                this.overlayLayer.pushView(this.widgetFactory.getTabHost(), this.activity.getCurrentFocus());
                FocusManager.getInstance().notifyListeners(true);
                break;
            }
            case 298: {
                // Forwarded to the tab host renumbered as 558, the same command the tab-host group
                // below passes through unchanged; the tab host's result is returned.
                handled = this.widgetFactory.getTabHost().processCommand(558, args, result);
                break;
            }
            case 6:
            case 31:
            case 32:
            case 57:
            case 58:
            case 100:
            case 104:
            case 121:
            case 122:
            case 125:
            case 126:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 148: {
                // The home page gets these with the caller's args and result. Its return value is
                // not used, so these commands report false.
                this.widgetFactory.getHomePage().processCommand(command, args, result);
                break;
            }
            case 19: {
                this.overlayLayer.pushView(this.widgetFactory.getWebViewMenu(), this.activity.getCurrentFocus());
                this.widgetFactory.getWebViewMenu().processCommand(81, null, null);
                break;
            }
            case 20: {
                this.overlayLayer.popView();
                break;
            }
            case 21: {
                this.overlayLayer.pushView(this.widgetFactory.getBarcodeView(), this.activity.getCurrentFocus());
                break;
            }
            case 22: {
                this.overlayLayer.popView();
                break;
            }
            case 34: {
                FocusManager.getInstance().notifyListeners(false);
                this.overlayLayer.popView();
                break;
            }
            case 37: {
                this.widgetFactory.getHomePage().processCommand(37, null, null);
                break;
            }
            case 73:
            case 74:
            case 87:
            case 211:
            case 216:
            case 545:
            case 558:
            case 563:
            case 568:
            case 573:
            case 578:
            case 583:
            case 1324:
            case 1326:
            case 1403:
            case 1404:
            case 1405:
            case 1406:
            case 1407:
            case 1600: {
                // Unlike the home page group, these tab-host commands return the tab host's own
                // result.
                handled = this.widgetFactory.getTabHost().processCommand(command, args, result);
                break;
            }
            case 161:
            case 162: {
                this.overlayLayer.popView();
                break;
            }
            case 48: {
                this.overlayLayer.pushView(this.widgetFactory.getRemoteControlPage(), this.activity.getCurrentFocus());
                break;
            }
            case 49: {
                this.overlayLayer.popView();
                break;
            }
            case 50: {
                this.overlayLayer.pushView(this.widgetFactory.getDownloadManagePage(), this.activity.getCurrentFocus());
                this.widgetFactory.getDownloadManagePage().refresh();
                break;
            }
            case 51: {
                this.overlayLayer.popView();
                break;
            }
            case 52: {
                this.overlayLayer.pushView(this.widgetFactory.getBrowseHistory(), this.activity.getCurrentFocus());
                this.widgetFactory.getBrowseHistory().refresh();
                break;
            }
            case 53: {
                this.overlayLayer.popView();
                break;
            }
            case 54: {
                this.overlayLayer.pushView(this.widgetFactory.getSystemSetting(), this.activity.getCurrentFocus());
                break;
            }
            case 55: {
                this.overlayLayer.popView();
                break;
            }
            case 42: {
                // Command 42, like 171 and 172, returns the service's result. When getService() is
                // null, nothing happens and false is returned.
                if (this.mouseServiceConnection.getService() != null) {
                    handled = this.mouseServiceConnection.getService().processCommand(command, args, result);
                    break;
                }
                break;
            }
            case 26:
            case 29:
            case 30:
            case 45:
            case 46:
            case 62:
            case 63:
            case 64:
            case 65:
            case 174:
            case 175: {
                // This group also goes to the service, but the service's result is dropped and
                // false is returned.
                if (this.mouseServiceConnection.getService() != null) {
                    this.mouseServiceConnection.getService().processCommand(command, args, result);
                    break;
                }
                break;
            }
            case 171:
            case 172: {
                if (this.mouseServiceConnection.getService() != null) {
                    handled = this.mouseServiceConnection.getService().processCommand(command, args, result);
                    break;
                }
                break;
            }
            case 41:
            case 43:
            case 763: {
                handled = this.widgetFactory.getTabHost().processCommand(command, args, result);
                break;
            }
            case 66: {
                // Both guide images exist only after command
                // 1128.
                this.topGuideImage.setVisibility(View.VISIBLE);
                break;
            }
            case 67: {
                this.bottomGuideImage.setVisibility(View.VISIBLE);
                break;
            }
            case 68: {
                this.topGuideImage.setVisibility(View.GONE);
                break;
            }
            case 69: {
                this.bottomGuideImage.setVisibility(View.GONE);
                break;
            }
            case 78: {
                FocusManager.getInstance().notifyListeners(false);
                break;
            }
            case 79: {
                // Removes every overlay view at once, whereas popView removes only the top one.
                this.overlayLayer.clearAll();
                break;
            }
            case 84: {
                FocusManager.getInstance().notifyListeners(false);
                break;
            }
            case 89:
            case 90:
            case 91:
            case 92:
            case 127: {
                this.widgetFactory.getVideoSearch().processCommand(command, args, result);
                break;
            }
            case 96: {
                // Clearing first leaves the video search as the only overlay view. It then
                // receives 93, 92 and 94 in that order.
                this.overlayLayer.clearAll();
                this.overlayLayer.pushView(this.widgetFactory.getVideoSearch(), this.activity.getCurrentFocus());
                this.widgetFactory.getVideoSearch().processCommand(93, null, null);
                this.widgetFactory.getVideoSearch().processCommand(92, null, null);
                this.widgetFactory.getVideoSearch().processCommand(94, null, null);
                break;
            }
            case 98: {
                this.overlayLayer.clearAll();
                break;
            }
            case 101: {
                // The home page gets 103 with the caller's args before the overlay is cleared.
                this.widgetFactory.getHomePage().processCommand(103, args, result);
                this.overlayLayer.clearAll();
                break;
            }
            case 1101: {
                // The home page receives 47, while the download page receives 1101 itself.
                this.widgetFactory.getHomePage().processCommand(47, null, null);
                this.widgetFactory.getDownloadManagePage().processCommand(command, null, null);
                break;
            }
            case 102: {
                final CollectionEditWidget collectionEdit = this.widgetFactory.getCollectionEdit();
                this.overlayLayer.pushView(collectionEdit, this.activity.getCurrentFocus());
                // Focus is restored only after the push, once the widget is on the overlay.
                collectionEdit.restoreFocus();
                break;
            }
            case 112: {
                // args must be non-null and carry a SingleSelectListWidget under key 72. This
                // widget comes from the caller and is not cached in WidgetFactory.
                final SingleSelectListWidget singleSelectListWidget = (SingleSelectListWidget) args.get(72);
                this.overlayLayer.pushView(singleSelectListWidget, this.activity.getCurrentFocus());
                break;
            }
            case 146: {
                this.widgetFactory.getWatchedHistory().processCommand(command, args, result);
                break;
            }
            case 134: {
                final WatchedVideoHistoryPage watchedHistory = this.widgetFactory.getWatchedHistory();
                this.overlayLayer.pushView(watchedHistory, this.activity.getCurrentFocus());
                // Each showing reloads the videos and then resets the selection, so the reset
                // applies to the freshly loaded list.
                watchedHistory.reloadVideos();
                watchedHistory.resetSelection();
                break;
            }
            case 138: {
                // Writes key 201 = 9 into the caller's own args and forwards them as 829, so the
                // caller sees that change afterwards.
                args.put(201, 9);
                this.secondaryCommandHandler.processCommand(829, args, result);
                break;
            }
            case 139: {
                // Unlike 138, this builds its own message with 201 = 9 and sends it as 825.
                // recycle is called as soon as the call returns, so DialogManager must not keep
                // the message.
                final Message2 request = Message2.obtain();
                request.put(201, 9);
                this.secondaryCommandHandler.processCommand(825, request, result);
                request.recycle();
                break;
            }
            case 140: {
                // Key 77 tells whether a video is selected, and key 354 holds that video, which
                // may be null. getSelectedVideo is called once for each key.
                result.put(77, this.widgetFactory.getWatchedHistory().getSelectedVideo() != null);
                result.put(354, this.widgetFactory.getWatchedHistory().getSelectedVideo());
                break;
            }
            case 150:
            case 151: {
                this.widgetFactory.getStatusBar().processCommand(command, args, result);
                break;
            }
            case 157:
            case 158: {
                this.widgetFactory.getSystemSetting().processCommand(command, args, result);
                break;
            }
            case 486: {
                // Hiding the status bar goes with tab host commands 390 then 486. Command 487
                // reverses it with visibility, then 391 and 487.
                this.widgetFactory.getStatusBar().setVisibility(View.GONE);
                this.widgetFactory.getTabHost().processCommand(390, null, null);
                this.widgetFactory.getTabHost().processCommand(486, null, null);
                break;
            }
            case 487: {
                this.widgetFactory.getStatusBar().setVisibility(View.VISIBLE);
                this.widgetFactory.getTabHost().processCommand(391, null, null);
                this.widgetFactory.getTabHost().processCommand(487, null, null);
                break;
            }
            case 1126: {
                // A new launch page is created on every 1126 and added as viewRoot's last child,
                // above all the layers; -1 is MATCH_PARENT for both sizes. A later 1128 removes it
                // along with the other children.
                final LaunchPageWidget launchPageWidget = new LaunchPageWidget(this.activity, this);
                this.viewRoot.addView(launchPageWidget, -1, -1);
                break;
            }
            case 159: {
                // The bottom guide is built with RemoteGuideProvider and the top one (160) with
                // SwapGestureGuideProvider. Each takes action focus only after being pushed.
                this.overlayLayer.pushView(this.widgetFactory.getBottomGestureGuide(), this.activity.getCurrentFocus());
                this.widgetFactory.getBottomGestureGuide().requestActionFocus();
                break;
            }
            case 160: {
                this.overlayLayer.pushView(this.widgetFactory.getTopGestureGuide(), this.activity.getCurrentFocus());
                this.widgetFactory.getTopGestureGuide().requestActionFocus();
                break;
            }
            case 458: {
                // Undoes the bindService call made in 1128, so a prior 1128 must have bound the
                // connection.
                this.activity.unbindService(this.mouseServiceConnection);
                break;
            }
            case 27: {
                // Command 27 fans out to the status bar, the remote control page and the home
                // page. It then reaches the mouse service renumbered as 24 when the service is
                // available.
                this.widgetFactory.getStatusBar().processCommand(command, args, result);
                this.widgetFactory.getRemoteControlPage().processCommand(command, args, result);
                this.widgetFactory.getHomePage().processCommand(command, args, result);
                if (this.mouseServiceConnection.getService() != null) {
                    this.mouseServiceConnection.getService().processCommand(24, args, result);
                    break;
                }
                break;
            }
            case 28: {
                // args key 6 holds the key code, unboxed here. Instrumentation's synchronous key
                // sending must not run on the main thread, so each 28 starts a new thread for one
                // KeyInjectTask.
                final int keyCode = (int) args.get(6);
                new Thread(new KeyInjectTask(this, keyCode)).start();
                break;
            }
            case 113:
            case 135: {
                this.overlayLayer.popView();
                break;
            }
            case 825:
            case 829: {
                this.secondaryCommandHandler.processCommand(command, args, result);
                break;
            }
            case 1128: {
                // This height serves both as the status layer's height and as the top margin of
                // every layer except the background, so content starts below the status bar.
                final int statusBarHeight = ScreenScale.scaleForScreen(56, 2);
                final FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                contentParams.topMargin = statusBarHeight;
                // The cached status bar and home page must leave the old layers before a rebuild.
                if (this.statusLayer != null) {
                    this.statusLayer.removeAllViews();
                }
                if (this.pageLayer != null) {
                    this.pageLayer.removeAllViews();
                }
                // All layers are new, so a repeated 1128 discards the previous overlay stack and
                // guide images.
                this.backgroundLayer = new FrameLayout(this.activity);
                this.pageLayer = new FrameLayout(this.activity);
                this.overlayLayer = new OverLayLayer(this.activity, this);
                this.guideLayer = new FrameLayout(this.activity);
                this.loadingLayer = new FrameLayout(this.activity);
                this.statusLayer = new FrameLayout(this.activity);
                // Child order sets drawing order: background at the bottom, then page, overlay,
                // guide and loading, with the status layer on top.
                this.viewRoot.removeAllViews();
                this.viewRoot.addView(this.backgroundLayer, this.fullScreenParams);
                this.viewRoot.addView(this.pageLayer, contentParams);
                this.viewRoot.addView(this.overlayLayer, contentParams);
                this.viewRoot.addView(this.guideLayer, contentParams);
                this.viewRoot.addView(this.loadingLayer, contentParams);
                this.viewRoot.addView(this.statusLayer, statusParams);
                this.statusLayer.addView(this.widgetFactory.getStatusBar());
                this.pageLayer.addView(this.widgetFactory.getHomePage());
                this.topGuideImage = new ImageView(this.activity);
                final ImageView topGuideImage = this.topGuideImage;
                final FrameLayout.LayoutParams topGuideParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenScale.scaleForScreen(90, 0), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                topGuideImage.setLayoutParams(topGuideParams);
                // The margin is set after setLayoutParams, but on the same params object, so it
                // still applies. Because the guide layer already starts below the status bar, this
                // moves the top guide down by one more status bar height.
                topGuideParams.topMargin = ScreenScale.scaleForScreen(56, 2);
                this.topGuideImage.setVisibility(View.GONE);
                (this.bottomGuideImage = new ImageView(this.activity)).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenScale.scaleForScreen(90, 0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                this.bottomGuideImage.setVisibility(View.GONE);
                this.guideLayer.addView(this.topGuideImage);
                this.guideLayer.addView(this.bottomGuideImage);
                // Runs command 6 through this method. Since 6 belongs to the home page group, it
                // reaches the home page after the home page has been attached.
                this.processCommand(6, null, null);
                this.backgroundLayer.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(550961566, -1, -1));
                this.topGuideImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(445803791));
                this.bottomGuideImage.setBackgroundDrawable(ThemeManager.getTheme().getDrawable(461020313));
                // args must be non-null and hold a Boolean under key 77, which is passed to
                // MouseService as an intent extra. Flag 1 is Context.BIND_AUTO_CREATE.
                final boolean mouseVisible = (boolean) args.get(77);
                final Intent intent = new Intent(this.activity, MouseService.class);
                intent.putExtra("is_mobilemouse_visiablity", mouseVisible);
                this.activity.bindService(intent, this.mouseServiceConnection, 1);
                break;
            }
            case 1597: {
                final WebLoadingView loadingView = this.widgetFactory.getLoadingView();
                // The cached loading view is added and animated only when it has no parent. A
                // second 1597 therefore does not add it twice, which addView would reject, and
                // does not restart the animation.
                if (loadingView.getParent() == null) {
                    this.loadingLayer.addView(loadingView);
                    loadingView.startAnimation();
                    break;
                }
                break;
            }
            case 1598: {
                // Stopping the animation and emptying the layer detaches the loading view, so the
                // next 1597 adds it and starts the animation again.
                this.widgetFactory.getLoadingView().stopAnimation();
                this.loadingLayer.removeAllViews();
                break;
            }
        }
        return handled;
    }

    @Override
    public final View createView(final ViewType viewType) {
        // Returns null for every view type; the views are built by processCommand instead.
        return null;
    }

    @Override
    public final void release() {
        super.release();
    }

    /**
     * Nothing in the TV program sends view states to its UI manager.
     */
    @Override
    public final void setState(int state) {
    }

    @Override
    public final void onFragmentEvent(int fragmentId) {
        // Only fragment id 1 is handled, by sending 116 to the browse history page; any other id
        // is ignored.
        switch (fragmentId) {
            case 1:
                this.widgetFactory.getBrowseHistory().processCommand(116, null, null);
                break;

        }
    }
}
