/*
 * Runs WebView's UI-side reactions to numbered messages: scrolling, focus, invalidation,
 * full-screen video, IME-driven scrolls, callbacks and creating the native side. Each case reads
 * its arguments from arg1, arg2 and obj as the sender packed them. While blockWebkitViewMessages
 * is set, every message except 107 is dropped. Unknown codes fall through to Handler.
 */
package com.MelvaLor.webkit;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.MelvaLor.webkit.helper.NativeParams;

/**
 * Handler for WebView messages.
 *
 */
class WebViewHandler extends Handler {
    final WebView webView;

    WebViewHandler(WebView view) {
        super();
        this.webView = view;
    }

    @Override
    public void handleMessage(Message msg) {

        // without a core only a view state for a view without a native side is handled
        if (webView.webViewCore == null) {

            // Only the view state's scrollMode is passed on here; the rest of the state is not
            // applied.
            if (webView.mNativeClass == 0 && msg.what == 105) {
                ViewState viewState = (ViewState)msg.obj;
                WebView.access$1500(viewState.scrollMode);
            }

            return;
        }

        // 107 must still get through, since it is the message that calls nativeCreate.
        if (webView.blockWebkitViewMessages == true && msg.what != 107) {
            return;
        }

        switch (msg.what) {
            case 153: {
                webView.scrollHandleIntoView();
                break;
            }
            case 11: {
                // Auto-scroll runs as a self-repeating message. While either delta is nonzero, it
                // scrolls the active layer (or the page when no layer is scrolling) and reposts
                // itself 16 ms later. Once both are zero it only clears sentAutoScrollMessage.
                if (webView.autoScrollX == 0 && webView.autoScrollY == 0) {
                    webView.sentAutoScrollMessage = false;
                } else {
                    if (webView.currentScrollingLayerId == 0) {
                        webView.pinScrollBy(webView.autoScrollX, webView.autoScrollY, true);
                    } else {
                        webView.scrollLayerTo(webView.scrollingLayerRect.left + webView.autoScrollX,
                                webView.scrollingLayerRect.top + webView.autoScrollY);
                    }
                    sendEmptyMessageDelayed(11, 16);
                }
                break;
            }
            case 103: {
                WebView.access$900(webView, msg.arg1, msg.arg2);
                break;
            }
            case 116: {
                webView.gestureHost.setNeedTouchEvents(msg.arg1 != 0);
                break;
            }
            case 8: {
                webView.heldMotionless = 2;
                webView.invalidate();
                break;
            }
            case 140: {
                if (webView.videoViewProxy != null) {
                    webView.videoViewProxy.exitFullScreenVideo();
                }
                break;
            }
            case 132: {
                PendingCallback pendingCallback = (PendingCallback) msg.obj;
                if (pendingCallback.callback != null) {
                    pendingCallback.callback.accept(pendingCallback.value);
                }
                break;
            }
            case 129: {
                webView.horizontalScrollBarMode = msg.arg1;
                webView.verticalScrollBarMode = msg.arg2;
                break;
            }
            case 137: {
                int msgId = msg.arg1;
                String message = ((String) msg.obj);
                if (webView.videoViewProxy != null) {
                    webView.videoViewProxy.enterFullScreenVideo(msgId, message);
                }
                break;
            }
            case 110: {
                int direction = msg.arg1;
                // Focus moves only to a different view; a search returning null or the WebView
                // itself leaves focus unchanged.
                View nextFocus = webView.focusSearch(direction);
                if (nextFocus != null && nextFocus != webView) {
                    nextFocus.requestFocus();
                }
                break;
            }
            case 120: {
                View view = (View) msg.obj;
                int videoWidth = msg.arg1;
                int videoHeight = msg.arg2;

                // An existing full-screen overlay is dismissed before the new one is built. The
                // core is told the video height only after the new overlay is shown.
                if (webView.inFullScreenMode()) {
                    webView.dismissFullScreenMode();
                }

                webView.fullScreenHolder = new FullScreenOverlay(webView, videoWidth, videoHeight);
                webView.fullScreenHolder.setContentView(view);
                webView.fullScreenHolder.show();
                webView.invalidate();
                webView.webViewCore.nativeWillShowFullScreenFromUI(videoHeight);
            }
            break;
            case 121: {
                webView.dismissFullScreenMode();
            }
            break;
            case 127: {
                webView.centerFitRect((Rect)msg.obj);
            }
            break;
            case 113: {
                // Scrolls so a content rect lands in view, working in view coordinates. A cell
                // narrower than the view is centered horizontally; a wider one aligns its
                // xPercentInDoc point with the view's xPercentInView point. Both axes are clamped
                // to the content and to 0. Example: view width 720, cell at x 1000 with width 200,
                // content 1500 wide: 1000 + 100 - 360 = 740, then min(1500, 740 + 720) - 720 =
                // 740.
                ScrollRequest requestBuf = (ScrollRequest) msg.obj;
                int beforeX = webView.getScrollX();
                int left = webView.contentToViewX(requestBuf.left);
                int cell_x1_width = webView.contentToViewDimension(requestBuf.width);
                int cell_x2_width = webView.contentToViewDimension(requestBuf.contentWidth);
                int viewWidth = webView.getViewWidth();
                int destX = beforeX;
                if (cell_x1_width < viewWidth) {
                    destX += (left + cell_x1_width / 2 - webView.getScrollX() - viewWidth / 2);
                } else {
                    destX += (int) (left + cell_x1_width * requestBuf.xPercentInDoc - webView.getScrollX() - viewWidth * requestBuf.xPercentInView);
                }
                destX = Math.min(cell_x2_width, destX + viewWidth);
                destX -= viewWidth;
                destX = Math.max(0, destX);

                int top = webView.contentToViewY(requestBuf.top);
                int cell_y1_height = webView.contentToViewDimension(requestBuf.height);
                int cell_y2_height = webView.contentToViewDimension(requestBuf.contentHeight);
                int viewHeight = webView.getViewHeightWithTitle();
                // Example: top 2000, height 400, both percents 0.5, view height 1000, content
                // height 5000, title 50: 2000 + 200 - 500 = 1700, then min(5000, 2700) - 1000 =
                // 1700, minus the title gives 1650.
                int destY = (int) (top + cell_y1_height * requestBuf.yPercentInDoc - requestBuf.yPercentInView * viewHeight);
                destY = Math.min(cell_y2_height, destY + viewHeight);
                destY -= viewHeight;
                destY = Math.max(0, destY);
                destY -= webView.getTitleHeight();
                destY = Math.max(0, destY);
                webView.scrollTo(destX, destY);
            }
            break;
            case 107: {
                // Creates the native side from arg1, then in order: syncs visibility, applies any
                // view state that arrived early, runs a deferred native call, and builds the
                // GestureHost on the core's handler. After onCoreInitialized it sends the scaled
                // touch slop to the core.
                int niv = msg.arg1;
                webView.nativeCreate(niv, "EMPTY", NativeParams.get());
                if (webView.mNativeClass != 0) {
                    WebView.nativeSetVisibility(webView.mNativeClass, (webView.getVisibility() == View.VISIBLE));
                }
                if (((WebView)webView).pendingViewState != null) {
                    webView.applyViewState(((WebView)webView).pendingViewState, true);
                    WebView.access$1200(webView);
                }
                if (((WebView)webView).hasDeferredNativeCall) {
                    WebView.access$1600(webView.mNativeClass);
                }
                if (webView.webViewCore != null) {
                    webView.gestureHost = new GestureHost((GestureHostListener) webView, webView.webViewCore.getCoreHandler());
                }
                webView.onCoreInitialized();
                webView.nativeSetProperty("use_minimal_memory", "false");
                ViewConfiguration config = ViewConfiguration.get(webView.getContext());
                webView.webViewCore.sendMessage(917, config.getScaledTouchSlop());
                break;
            }
            case 133: {
                webView.autoFillData = (TaggedString) msg.obj;
                break;
            }
            case 136: {
                webView.setKeepScreenOn(msg.arg1 == 1);
                break;
            }
            case 139: {
                float scale = (Float) msg.obj;
                webView.zoomManager.updateDefaultZoomDensity(scale);
                break;
            }
            case 111:
                webView.clearTextEntry();
                break;
            case 101: {
                // With arg2 == 1 the scroll happens only if the input method is active for this
                // WebView and accepting text. arg1 == 1 is passed as the third argument.
                if (msg.arg2 == 1) {
                    InputMethodManager imm = WebView.getInputMethodManager();
                    if (imm == null || !imm.isAcceptingText() || !imm.isActive(webView)) {
                        break;
                    }
                }
                Point p = (Point) msg.obj;
                webView.contentScrollTo(p.x, p.y, msg.arg1 == 1);
                break;
            }
            case 102: {
                webView.setContentScrollBy(msg.arg1, msg.arg2, (Boolean) msg.obj);
                break;
            }
            // Codes 6, 146, 134, 130 and 109 are consumed with no action, so they never reach the
            // default branch.
            case 6: {
                break;
            }
            case 105: {
                ViewState viewState = (ViewState)msg.obj;
                webView.applyViewState(viewState, true);
                // A ready state sets viewStateReady and stamps the current time.
                if (viewState.ready == true) {
                    webView.viewStateReady = true;
                    webView.viewStateReadyTime = System.currentTimeMillis();
                }

                break;
            }
            case 149: {
                webView.inputConnection.scrollEditText();
                break;
            }
            case 117: {
                Rect drawingRect = (Rect)msg.obj;
                // A null rect invalidates the whole view; otherwise only that rect is invalidated.
                if (drawingRect == null) {
                    webView.invalidate();
                } else {
                    webView.viewInvalidate(drawingRect.left, drawingRect.top,
                            drawingRect.right, drawingRect.bottom);
                }
                break;
            }
            case 146: {
                break;
            }
            case 134: {
                break;
            }
            case 130: {
                break ;
            }
            case 109: {
            }
            break;
            case 114: {
                // Center and trackball press state is cleared before the long click runs.
                webView.gotCenterDown = false;
                webView.trackballDown = false;
                webView.performLongClick();
                break;
            }
            case 123: {
                webView.invalidate();
                break;
            }
            case 148: {
                // Passes arg1 on to the core as message 192.
                webView.webViewCore.sendMessage(192, msg.arg1, 0);
                break;
            }
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
