/*
 * Relays events from a browser engine to app-supplied clients by turning each event into a Handler
 * message and making the client call in handleMessage, on the thread whose Looper this handler was
 * bound to. Most post and notify methods enqueue a message only when the matching client is set,
 * and handleMessage checks that client again before calling it, because clearCallbacks can null it
 * in between. Several methods, such as overrideUrlLoadingSync, showConfirm, executeFunction and
 * requestNewWindow, block the calling thread on this object's monitor until the handler side
 * notifies it. They must therefore never run on the handler's own thread, which could not process
 * the message while blocked. markDestroyed and clearCallbacks end the proxy's life by waking a
 * caller waiting under the waiting flag and stopping further dispatch.
 */
package com.MelvaLor.webkit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.MelvaLor.webkit.utils.Detector;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

public final class CallbackProxy extends Handler {
    /**
     * Target of the view-side effects in handleMessage, such as certificate changes, finishLoad,
     * finishWindowCreate and refreshWebView; these run on the handler thread even when no client
     * is set.
     */
    final WebView webView;
    /**
     * Package-visible and volatile because engine threads read it in the post methods while
     * clearCallbacks may null it from another thread; each handler case copies it into a local
     * before calling, so the call goes to a single reference.
     */
    volatile WebViewClientAdapter webViewClient;
    /**
     * Gates the dialogs, title, favicon, progress and most UI events; nulled by clearCallbacks
     * together with the view client.
     */
    private volatile WebEventListener chromeClient;
    /**
     * Gates download and video messages; clearCallbacks leaves it in place, so those senders keep
     * queuing until it is set to null here.
     */
    private volatile DownloadListener downloadClient;
    /**
     * Set only through the package-private setHistoryClient, and only checked by
     * postUpdateHistoryItem and postHistoryItemAt.
     */
    private volatile BaseEventHandler historyClient;

    /**
     * Last value passed to setProgress; it starts at 100, so a fresh proxy reports a finished load
     * until the first update arrives.
     */
    private volatile int progress = 100;

    private final Context context;
    private final WebBackForwardList backForwardList;
    /**
     * True only while a caller sits in overrideUrlLoadingSync, executeFunction or showConfirm.
     * markDestroyed and clearCallbacks notify only when it is set, so callers blocked in the other
     * waiting methods are not woken by them.
     */
    private volatile boolean waiting = false;

    /**
     * Guarded by this monitor rather than volatile; read through isDestroyed, which handleMessage
     * checks before every case and the waiting-flag methods check before sending.
     */
    private boolean destroyed;
    /**
     * Dialog from the most recent 145 message, kept so a later 146 message can dismiss it; a newer
     * 145 replaces the reference without closing the older dialog.
     */
    private AlertDialog permissionDialog;

    /**
     * Built on the first 250 message and reused for later detect points; a 251 message stops it
     * only if it exists by then.
     */
    private Detector detector = null;

    private double elapsedTime = 0.0D;
    private long firstTime = 0L;
    private long secondTime = 0L;
    private long thirdTime = 0L;
    private long fourthTime = 0L;
    private int pendingMessages = 0;
    private int fileCount = 0;
    private int lineCount = 0;
    private int errorCount = 0;

    /**
     * The implicit Handler() constructor binds this proxy to the Looper of the thread running this
     * constructor, so every handleMessage case and every posted runnable runs on that thread. The
     * back-forward list is handed this proxy when it is built, before any message is sent.
     */
    public CallbackProxy(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.backForwardList = new WebBackForwardList(this);
    }

    /**
     * Wakes a caller blocked in overrideUrlLoadingSync, executeFunction or showConfirm, then marks
     * the proxy destroyed. Both steps run under the monitor, so the woken caller sees destroyed set once it
     * reacquires the lock.
     */
    protected final synchronized void markDestroyed() {
        if (this.waiting) {
            this.waiting = false;
            this.notify();
        }

        this.destroyed = true;
    }

    /**
     * Synchronized so that a read on the handler thread sees the flag that markDestroyed set on
     * another thread.
     */
    private synchronized boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Wakes a caller blocked under the waiting flag, drops every queued message and runnable, then
     * nulls the view and chrome clients. After this, the post methods gated on those clients
     * enqueue nothing, and a woken caller returns its default, such as false from
     * overrideUrlLoadingSync or an empty string from executeFunction. The download and history
     * clients are left as they are.
     */
    protected final synchronized void clearCallbacks() {
        if (this.waiting) {
            this.waiting = false;
            this.notify();
        }

        // Passing null removes every pending message and callback of this handler, so a request
        // that was queued for a blocked caller is never handled; that is why the wake-up has to
        // come first.
        this.removeCallbacksAndMessages(null);
        this.webViewClient = null;
        this.chromeClient = null;
    }

    public final void setWebViewClient(WebViewClientAdapter client) {
        this.webViewClient = client;
    }

    public final WebViewClientAdapter getWebViewClient() {
        return this.webViewClient;
    }

    public final void setChromeClient(WebEventListener client) {
        this.chromeClient = client;
    }

    public final WebEventListener getChromeClient() {
        return this.chromeClient;
    }

    public final void setDownloadClient(DownloadListener client) {
        this.downloadClient = client;
    }

    public final WebBackForwardList getBackForwardList() {
        return this.backForwardList;
    }

    final void setHistoryClient(BaseEventHandler client) {
        this.historyClient = client;
    }

    /**
     * Returns true only when the url was taken. A set view client decides through
     * shouldInterceptUrl; otherwise a VIEW intent in the BROWSABLE category is started, tagged
     * with this app's package name in the browser application id extra, and a missing activity
     * yields false. A null or empty url returns false without any call. Case 103 runs this on the
     * handler thread for overrideUrlLoadingSync.
     */
    public final boolean openUrl(String url) {
        boolean handled = false;
        if (url != null && url.length() != 0) {
            if (this.webViewClient != null) {
                WebViewClientAdapter client = this.webViewClient;
                handled = client.shouldInterceptUrl(url);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.putExtra("com.android.browser.application_id", this.context.getPackageName());
                try {
                    this.context.startActivity(intent);
                    handled = true;
                } catch (ActivityNotFoundException e) {
                    // no activity can open the url
                }
            }
        }
        return handled;
    }

    /**
     * Delegates to the view client's shouldRetry; without a client it reports false.
     */
    public final boolean isNavigating() {
        if (this.webViewClient != null) {
            WebViewClientAdapter client = this.webViewClient;
            return client.shouldRetry();
        } else {
            return false;
        }
    }

    /**
     * Dispatches each message by its what code to the client or view call it stands for. Nothing
     * runs once destroyed is set, including answers to blocked callers, which markDestroyed wakes
     * itself. Cases 103, 330 and 415 write their result before notifying inside a block on this
     * monitor, so the caller can read it only after it wakes and regains the lock. A case whose
     * client is null at handling time drops the message.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (!this.isDestroyed()) {
            switch (msg.what) {
                // Sent by notifyPageStarted. The certificate and the big-overflow-scroll flag are
                // reset before the view client learns the new url, so they start fresh for each
                // page.
                case 100:
                    this.webView.setCertificate((SslCertificate) null);
                    this.webView.setHasBigOverflowScroll(false);
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        String url = msg.getData().getString("url");
                        client.onUrlChanged(url);
                    }
                    break;
                // Sent by notifyFaviconReceived after the current history item has already stored
                // the bitmap.
                case 101:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onFavicon((Bitmap) msg.obj);
                    }
                    break;
                case 102:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onTitle((String) msg.obj);
                    }
                    break;
                // Answer for overrideUrlLoadingSync. The result goes into the box and waiting is
                // cleared while holding the monitor. The caller kept that monitor until wait
                // released it, so this block cannot run before the caller is waiting, and the
                // caller reads the box only after it regains the lock.
                case 103: {
                    boolean handled = this.openUrl(msg.getData().getString("url"));
                    ResultBox box = (ResultBox) msg.obj;
                    synchronized (this) {
                        box.set(Boolean.valueOf(handled));
                        this.waiting = false;
                        this.notify();
                    }
                    break;
                }
                // Progress from setProgress. At 100 the view finishes its load even when no chrome
                // client is set, so a finished load does not depend on the client.
                case 106:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onProgress(msg.arg1);
                    }

                    if (msg.arg1 == 100) {
                        this.webView.finishLoad();
                    }
                    break;
                // Cases 107, 108, 116 and 123 come from notifyDoUpdateHistory, postPageEvent,
                // postKeyEvent and postScaleChanged, in that order, and each calls its view-client
                // method with no arguments.
                case 107:
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onResume();
                    }
                    break;
                case 108:
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onLoadEnd();
                    }
                    break;
                // From requestNewWindow. If the chrome client's onCreateWindow returns false, the
                // caller is woken at once. Otherwise its wake-up comes from case 200 once the
                // result message in msg.obj is sent back to this handler. finishWindowCreate runs
                // in both branches, but only when a chrome client is set.
                case 109:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        if (!listener.onCreateWindow(msg.arg1 == 1, msg.arg2 == 1, (Message) msg.obj)) {
                            synchronized (this) {
                                this.notify();
                            }
                        }

                        this.webView.finishWindowCreate();
                    }
                    break;
                case 110:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onPageFinish();
                    }
                    break;
                // Alert from showAlert. The dialog appears only when the chrome client's
                // isLoadingBlocked returns false. show() returns without waiting for the user, and
                // flag.release runs whether or not a dialog was shown. The OK, cancel and back-key
                // listeners all share the same flag.
                case 112:
                    if (this.chromeClient != null) {
                        WaitableFlag flag = (WaitableFlag) msg.obj;
                        String message = msg.getData().getString("message");
                        String url = msg.getData().getString("url");
                        UCMobileWebKit kit = UCMobileWebKit.getInstance();
                        WebEventListener listener = this.chromeClient;
                        if (!listener.isLoadingBlocked()) {
                            new AlertDialog.Builder(this.context).setTitle(this.buildDialogTitle(url))
                                    .setMessage(message)
                                    .setPositiveButton(kit.getResourceId("android.internal.R.string.ok"),
                                            new OkClickListener(this, flag))
                                    .setOnCancelListener(new CancelListener(this, flag))
                                    .setOnKeyListener(new BackKeyListener(this, flag))
                                    .show();
                        }

                        flag.release();
                    }
                    break;
                // Confirm dialog shared by showConfirm and showConfirmNoTitle; the notitle extra,
                // set only by the latter, swaps the url-based title for an empty one. It is shown
                // only when needsRestore returns false, and the positive, negative, cancel and
                // back-key listeners share the flag that the caller reads after waking.
                case 113:
                    if (this.chromeClient != null) {
                        WaitableFlag flag = (WaitableFlag) msg.obj;
                        String message = msg.getData().getString("message");
                        String url = msg.getData().getString("url");
                        boolean noTitle = msg.getData().getBoolean("notitle");
                        UCMobileWebKit kit = UCMobileWebKit.getInstance();
                        WebEventListener listener = this.chromeClient;
                        if (!listener.needsRestore()) {
                            new AlertDialog.Builder(this.context).setTitle(noTitle ? "" : this.buildDialogTitle(url))
                                    .setMessage(message)
                                    .setPositiveButton(kit.getResourceId("android.internal.R.string.ok"),
                                            new ConfirmClickListener(this, flag))
                                    .setNegativeButton(kit.getResourceId("android.internal.R.string.cancel"),
                                            new DenyClickListener(this, flag))
                                    .setOnCancelListener(new CancelDismissListener(this, flag))
                                    .setOnKeyListener(new BackKeyListener(this, flag))
                                    .show();
                        }

                        flag.release();
                    }
                    break;
                // Prompt from showPrompt. The message and default value fill a layout whose ids
                // come from the kit's resource lookup, and the OK listener receives the EditText
                // along with the value holder. The dialog appears only when hasNoImages returns
                // false, and value.release runs either way.
                case 114:
                    if (this.chromeClient != null) {
                        SignalValue value = (SignalValue) msg.obj;
                        String message = msg.getData().getString("message");
                        String defaultValue = msg.getData().getString("default");
                        String url = msg.getData().getString("url");
                        UCMobileWebKit kit = UCMobileWebKit.getInstance();
                        WebEventListener listener = this.chromeClient;
                        if (!listener.hasNoImages()) {
                            View view = LayoutInflater.from(this.context)
                                    .inflate(kit.getResourceId("android.internal.R.layout.js_prompt"), null);
                            EditText input = (EditText) view.findViewById(
                                    kit.getResourceId("android.internal.R.id.value"));
                            input.setText(defaultValue);
                            ((TextView) view.findViewById(kit.getResourceId("android.internal.R.id.message")))
                                    .setText(message);
                            new AlertDialog.Builder(this.context).setTitle(this.buildDialogTitle(url))
                                    .setView(view)
                                    .setPositiveButton(kit.getResourceId("android.internal.R.string.ok"),
                                            new PromptOkListener(this, value, input))
                                    .setNegativeButton(kit.getResourceId("android.internal.R.string.cancel"),
                                            new PromptCancelListener(this, value))
                                    .setOnCancelListener(new PromptCancelListener(this, value))
                                    .setOnKeyListener(new PromptKeyListener(this, value))
                                    .show();
                        }

                        value.release();
                    }
                    break;
                // Before-unload dialog: the page message is formatted into the
                // js_dialog_before_unload string and shown only when canRetry returns false, with
                // OK and cancel sharing the flag that is released afterward.
                case 115:
                    if (this.chromeClient != null) {
                        WaitableFlag flag = (WaitableFlag) msg.obj;
                        String message = msg.getData().getString("message");
                        msg.getData().getString("url");
                        UCMobileWebKit kit = UCMobileWebKit.getInstance();
                        WebEventListener listener = this.chromeClient;
                        if (!listener.canRetry()) {
                            String text = this.context.getString(
                                    kit.getResourceId("android.internal.R.string.js_dialog_before_unload"), message);
                            new AlertDialog.Builder(this.context).setMessage(text)
                                    .setPositiveButton(kit.getResourceId("android.internal.R.string.ok"),
                                            new OkClickListener(this, flag))
                                    .setNegativeButton(kit.getResourceId("android.internal.R.string.cancel"),
                                            new CancelClickListener(this, flag))
                                    .show();
                        }

                        flag.release();
                    }
                    break;
                case 116:
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onPause();
                    }
                    break;
                // Download start from either postDownloadStart or postDownloadStartFull. Both pack
                // the same keys for url, mime type, content disposition and length, which are the
                // four values that reach onDownloadStart.
                case 118:
                    if (this.downloadClient != null) {
                        String url = msg.getData().getString("url");
                        msg.getData().getString("refUrl");
                        String contentDisposition = msg.getData().getString("contentDisposition");
                        String mimeType = msg.getData().getString("mimetype");
                        msg.getData().getString("textEncoding");
                        long contentLength = msg.getData().getLong("contentLength");
                        msg.getData().getBoolean("isPost");
                        msg.getData().getBoolean("isMultiPart");
                        msg.getData().getString("postBody");
                        this.downloadClient.onDownloadStart(url, mimeType, contentDisposition, contentLength);
                    }
                    break;
                // Load failure from notifyLoadFailed: the error code is in arg1, and the
                // description and failing url are in the data bundle.
                case 119:
                    if (this.webViewClient != null) {
                        int errorCode = msg.arg1;
                        String description = msg.getData().getString("description");
                        String failingUrl = msg.getData().getString("failingUrl");
                        WebViewClientAdapter client = this.webViewClient;
                        client.onReceivedError(errorCode, description, failingUrl);
                        LevelLogWriter.log("page load failed.");
                    }
                    break;
                // From postResend. The view client decides through dispatchMessage. If the client
                // was cleared after the message was queued, dontResend is sent straight to its own
                // target, so that message is still delivered.
                case 120: {
                    msg.getData().getParcelable("resend");
                    Message dontResend = (Message) msg.getData().getParcelable("dontResend");
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.dispatchMessage(dontResend);
                    } else {
                        dontResend.sendToTarget();
                    }
                    break;
                }
                // The view learns the finished url before any client callback, and does so even
                // with no view client set.
                case 121: {
                    String url = (String) msg.obj;
                    this.webView.notifyPageFinished(url);
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onLoadStart();
                        LevelLogWriter.log("page load finished.");
                    }
                    break;
                }
                case 122:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onPageStart();
                    }
                    break;
                case 123:
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        msg.getData().getFloat("old");
                        msg.getData().getFloat("new");
                        client.onDestroyView();
                    }
                    break;
                // Sets the certificate carried in msg.obj directly on the view, without any client
                // check.
                case 124:
                    this.webView.setCertificate((SslCertificate) msg.obj);
                    break;
                // Sent by refreshView, so the refresh runs on this handler's thread whatever
                // thread asked for it.
                case 125:
                    this.webView.refreshWebView();
                    break;
                // Database quota request from onExceededDatabaseQuota; only currentQuota and the
                // updater reach the chrome client. Each Long entry is unboxed, so every key must
                // be present, as onExceededDatabaseQuota always puts them.
                case 126:
                    if (this.chromeClient != null) {
                        HashMap map = (HashMap) msg.obj;
                        map.get("databaseIdentifier");
                        map.get("url");
                        long currentQuota = (Long) map.get("currentQuota");
                        ((Long) map.get("totalUsedQuota")).longValue();
                        ((Long) map.get("estimatedSize")).longValue();
                        QuotaCallback quotaUpdater = (QuotaCallback) map.get("quotaUpdater");
                        this.chromeClient.onQuotaExceeded(currentQuota, quotaUpdater);
                    }
                    break;
                // App cache limit from onReachedMaxAppCacheSize; only the updater is passed to
                // onQuotaReset.
                case 127:
                    if (this.chromeClient != null) {
                        HashMap map = (HashMap) msg.obj;
                        ((Long) map.get("spaceNeeded")).longValue();
                        ((Long) map.get("totalUsedQuota")).longValue();
                        QuotaCallback quotaUpdater = (QuotaCallback) map.get("quotaUpdater");
                        this.chromeClient.onQuotaReset(quotaUpdater);
                    }
                    break;
                // Answer for confirmBeforeUnload. onToggle's result sets the flag through
                // markReady or reset before release, and the caller returns flag.isReady once
                // woken.
                case 128:
                    if (this.chromeClient != null) {
                        WaitableFlag flag = (WaitableFlag) msg.obj;
                        if (this.chromeClient.onToggle()) {
                            flag.markReady();
                        } else {
                            flag.reset();
                        }

                        flag.release();
                    }
                    break;
                // Console message from postConsoleMessage. If the level enum had five values, a
                // level of 3 stays 3, while 7 and -1 both become 0. The chrome client is read once
                // into a local, and its null check sits in the same condition as the handleRequest
                // call.
                case 129: {
                    String message = msg.getData().getString("message");
                    String sourceId = msg.getData().getString("sourceID");
                    int lineNumber = msg.getData().getInt("lineNumber");
                    int levelIndex = msg.getData().getInt("msgLevel");
                    int levelCount = ClearHistoryClickListener.values().length;
                    // out-of-range levels fall back to the first level
                    int index = levelIndex >= 0 && levelIndex < levelCount ? levelIndex : 0;
                    ClearHistoryClickListener level = ClearHistoryClickListener.values()[index];
                    WebEventListener listener = this.chromeClient;
                    if (listener != null && !listener.handleRequest(new SearchTextWatcher(message, sourceId, lineNumber, level))) {
                        String consoleLine = message + " at " + sourceId + ":" + lineNumber;
                    }
                    break;
                }
                // Geolocation prompt from showGeolocationPrompt, forwarded to the chrome client as
                // onUrlEvent1.
                case 130:
                    if (this.chromeClient != null) {
                        HashMap map = (HashMap) msg.obj;
                        map.get("origin");
                        map.get("callback");
                        this.chromeClient.onUrlEvent1();
                    }
                    break;
                case 131:
                    if (this.chromeClient != null) {
                        this.chromeClient.onAppCacheHit();
                    }
                    break;
                // From notifyVisitedHistory, which has already updated the current history item's
                // url before queuing.
                case 132:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onCloseWindow();
                    }
                    break;
                case 133:
                    break;
                // From requestUploadUri: with a chrome client present the result is set to null,
                // so the waiting caller gets a null Uri.
                case 134:
                    if (this.chromeClient != null) {
                        ((UriResult) msg.obj).set(null);
                    }
                    break;
                case 135:
                    break;
                case 136:
                    break;
                // From postPermissionRequest: msg.obj is both the dialog title and the value each
                // of the three button listeners receives. The dialog is not cancelable, so only a
                // button press or a 146 message closes it.
                case 145:
                    if (this.chromeClient != null) {
                        String title = (String) msg.obj;
                        UCMobileWebKit kit = UCMobileWebKit.getInstance();
                        this.permissionDialog = new AlertDialog.Builder(this.context).setTitle(title)
                                .setMessage(kit.getTextResource("permission_message"))
                                .setPositiveButton(kit.getTextResource("permission_allow"),
                                        new PermissionAllowListener(this, title))
                                .setNegativeButton(kit.getTextResource("permission_deny"),
                                        new PermissionDenyListener(this, title))
                                .setNeutralButton(kit.getTextResource("permission_allow_once"),
                                        new PermissionAllowOnceListener(this, title))
                                .setCancelable(false).show();
                    }
                    break;
                // From dismissPermissionDialog; it dismisses the dialog kept from the latest 145
                // message, if one was shown.
                case 146:
                    if (this.chromeClient != null && this.permissionDialog != null) {
                        this.permissionDialog.dismiss();
                    }
                    break;
                case 147:
                    break;
                case 148:
                    break;
                // What of the result message built in requestNewWindow; notifying here wakes that
                // caller once the chrome client sends the message back to this handler.
                case 200:
                    synchronized (this) {
                        this.notify();
                    }
                    break;
                // Cases 219 and 220 come from postPluginLoadStateChanged and
                // postPluginStateChanged and call onRestoreState and onSaveFormData without
                // arguments.
                case 219:
                    if (this.chromeClient != null) {
                        msg.getData().getString("mimeType");
                        msg.getData().getString("host");
                        WebEventListener listener = this.chromeClient;
                        listener.onRestoreState();
                    }
                    break;
                case 220:
                    if (this.chromeClient != null) {
                        msg.getData().getString("mimeType");
                        msg.getData().getString("host");
                        WebEventListener listener = this.chromeClient;
                        listener.onSaveFormData();
                    }
                    break;
                // From postPluginMime: the mime type is handed to the chrome client's
                // onUrlChanged.
                case 221:
                    if (this.chromeClient != null) {
                        String mimeType = msg.getData().getString("mimeType");
                        WebEventListener listener = this.chromeClient;
                        listener.onUrlChanged(mimeType);
                    }
                    break;
                // From postPluginPromptPermission: msg.obj is the two-element Vector built there,
                // and only the promptMsg flag is passed to onFullscreenChanged.
                case 222:
                    if (this.chromeClient != null) {
                        boolean promptMsg = msg.getData().getBoolean("bPromptMsg");
                        Vector vectors = (Vector) msg.obj;
                        msg.getData().getString("mimeType");
                        msg.getData().getString("pluginver");
                        msg.getData().getString("pluginsign");
                        WebEventListener listener = this.chromeClient;
                        vectors.elementAt(0);
                        vectors.elementAt(1);
                        listener.onFullscreenChanged(promptMsg);
                    }
                    break;
                case 223:
                    if (this.chromeClient != null) {
                        msg.getData().getString("mimeType");
                        msg.getData().getString("pluginhost");
                        WebEventListener listener = this.chromeClient;
                        listener.onResume();
                    }
                    break;
                case 224:
                    if (this.chromeClient != null) {
                        msg.getData().getString("mimeType");
                        msg.getData().getString("pluginhost");
                        WebEventListener listener = this.chromeClient;
                        listener.onPause();
                    }
                    break;
                case 225:
                    if (this.chromeClient != null) {
                        msg.getData().getString("mimeType");
                        msg.getData().getString("pluginver");
                        WebEventListener listener = this.chromeClient;
                        listener.onReset();
                    }
                    break;
                case 226:
                    if (this.chromeClient != null) {
                        msg.getData().getInt("errorCode");
                        msg.getData().getString("mimeType");
                        msg.getData().getString("pluginUrl");
                    }
                    break;
                case 227:
                    // From requestCaretPosition: the already started PrereadTask goes to the view
                    // client, and the caller reads task.getResult after it is woken.
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onPrereadRequest((PrereadTask) msg.obj);
                    }
                    break;
                case 228:
                    break;
                case 229:
                    break;
                // From postScriptResults: elements 0 and 1 are the two Vectors packed there in
                // that order and are passed together with the view.
                case 231: {
                    Vector vectors = (Vector) msg.obj;
                    if (this.chromeClient != null) {
                        this.chromeClient.onTabRules(this.webView, (Vector) vectors.elementAt(0),
                                (Vector) vectors.elementAt(1));
                    }
                    break;
                }
                case 232:
                    if (this.chromeClient != null) {
                        this.chromeClient.onDestroy();
                    }
                    break;
                // From postNodeProgress. Node 0 with a positive fileSize counts as ready, so node
                // 0 with 512 bytes calls onNodeReady, while node 0 with size 0, or any node other
                // than 0, calls onStop.
                case 240:
                    if (this.chromeClient != null) {
                        msg.getData().getString("url");
                        int node = msg.getData().getInt("node");
                        int fileSize = msg.getData().getInt("fileSize");
                        if (node == 0 && fileSize > 0) {
                            this.chromeClient.onNodeReady();
                        } else {
                            this.chromeClient.onStop();
                        }
                    }
                    break;
                case 241:
                    if (this.chromeClient != null) {
                        msg.getData().getInt("count");
                        msg.getData().getString("url");
                    }
                    break;
                case 242:
                    if (this.chromeClient != null) {
                        this.chromeClient.onClear();
                    }
                    break;
                // From postDetectPoint: the detector is built lazily with this proxy and reused
                // for every later detect point until a 251 stops it.
                case 250: {
                    if (this.detector == null) {
                        this.detector = new Detector(this);
                    }

                    String detectPoint = msg.getData().getString("detectPoint");
                    String extraInfo = msg.getData().getString("extraInfo");
                    this.detector.detect(detectPoint, extraInfo);
                    break;
                }
                case 251:
                    if (this.detector != null) {
                        this.detector.stop();
                    }
                    break;
                // Cases 300 to 302 carry the url in msg.obj and go to the view client; 302 also
                // passes the isPrereadPage flag from the data bundle.
                case 300: {
                    String url = (String) msg.obj;
                    msg.getData().getBoolean("inReader");
                    String logLine = "in CallbackProxy.PREREAD_FINISHED, url:" + url;
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onPrereadFinished(url);
                    }
                    break;
                }
                case 301: {
                    String url = (String) msg.obj;
                    String logLine = "in CallbackProxy.PREREAD_PAGE_OPENED, url:" + url;
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onPrereadPageOpened(url);
                    }
                    break;
                }
                case 302: {
                    String url = (String) msg.obj;
                    boolean isPrereadPage = msg.getData().getBoolean("isPrereadPage");
                    String logLine = "in CallbackProxy.IF_ALREADY_PREREAD_OR_NOT, url:" + url
                            + "isPrereadPage: " + isPrereadPage;
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onCanDecidePrereadState(url, isPrereadPage);
                    }
                    break;
                }
                // From notifyMimeTypeReceived; the mime type travels in msg.obj.
                case 303: {
                    String mimeType = (String) msg.obj;
                    String logLine = "in CallbackProxy.RECEIVED_MIMETYPE, MIMEType:" + mimeType;
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onMimeType(mimeType);
                    }
                    break;
                }
                // From notifyResponseReceived; the url travels in msg.obj.
                case 304: {
                    String url = (String) msg.obj;
                    String logLine = "in CallbackProxy.RECEIVED_RESPONSE, url:" + url;
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onReceivedResponse(url);
                    }
                    break;
                }
                case 305:
                    if (this.chromeClient != null) {
                        Bundle data = msg.getData();
                        data.getInt("fileAmount");
                        data.getInt("fileIndex");
                        data.getLong("fileSize");
                        data.getLong("uploadSize");
                        WebEventListener listener = this.chromeClient;
                        listener.onShow();
                    }
                    break;
                case 306:
                    if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        client.onFocusChanged();
                    }
                    break;
                // Main resource location: arg1 becomes a PrereadInfo through fromValue, and arg2
                // is recorded by PrereadSettings before the view client receives the info.
                case 307:
                    if (this.webViewClient != null) {
                        int location = msg.arg1;
                        int setting = msg.arg2;
                        WebViewClientAdapter client = this.webViewClient;
                        PrereadInfo info = PrereadInfo.fromValue(location);
                        PrereadSettings.record(setting);
                        client.onRenderProcessGone(info);
                        String logLine = "MAIN_RESOURCE_LOCATION, loc=" + location;
                    }
                    break;
                case 310:
                    msg.getData().getString("file");
                    msg.getData().getString("url");
                    msg.getData().getBoolean("isSavePicSuc");
                    msg.getData().getInt("functionType");
                    if (this.chromeClient != null) {
                        this.chromeClient.onExitFullscreen();
                    }
                    break;
                case 311:
                    msg.getData().getBoolean("isSavePageSuc");
                    msg.getData().getInt("functionType");
                    if (this.chromeClient != null) {
                        this.chromeClient.onRefresh();
                    }
                    break;
                case 312: {
                    int promptType = msg.getData().getInt("promptType");
                    if (this.chromeClient != null) {
                        this.chromeClient.onEventType(promptType);
                    }
                    break;
                }
                case 313: {
                    msg.getData().getString("host");
                    String iconPath = msg.getData().getString("iconPath");
                    if (this.chromeClient != null) {
                        this.chromeClient.onUrlEvent(iconPath);
                    }
                    break;
                }
                case 314:
                    if (this.chromeClient != null) {
                        this.chromeClient.onExtras((HashMap) msg.obj);
                    }
                    break;
                case 315:
                    msg.getData().getString("pathName");
                    msg.getData().getInt("count");
                    break;
                // From postExtCommand. In synchronous mode the caller is waiting, so this branch
                // always stores a result and notifies, with false when no view client is set. In
                // asynchronous mode the client is called only if present and its answer is
                // dropped.
                case 330: {
                    Bundle data = msg.getData();
                    if (data.getBoolean("syn")) {
                        data.getInt("extCmdType");
                        data.getString("xhtml2Url");
                        String extCmd = data.getString("extCmd");
                        data.getInt("paramFlag");
                        boolean handled = false;
                        if (this.webViewClient != null) {
                            handled = this.webViewClient.shouldOverrideKeyEvent(extCmd);
                        }

                        ResultBox box = (ResultBox) msg.obj;
                        synchronized (this) {
                            box.set(Boolean.valueOf(handled));
                            this.notify();
                        }
                    } else if (this.webViewClient != null) {
                        WebViewClientAdapter client = this.webViewClient;
                        data.getInt("extCmdType");
                        data.getString("xhtml2Url");
                        String extCmd = data.getString("extCmd");
                        data.getInt("paramFlag");
                        client.shouldOverrideKeyEvent(extCmd);
                    }
                    break;
                }
                case 331: {
                    Bundle data = msg.getData();
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        data.getString("webContent");
                        data.getString("htmlSource");
                        listener.onHide();
                    }
                    break;
                }
                case 332:
                    if (this.chromeClient != null) {
                        this.chromeClient.onEnterFullscreen();
                    }
                    break;
                case 350:
                    msg.getData().getDouble("starttime");
                    if (this.chromeClient != null) {
                        this.chromeClient.onSizeChanged();
                    }
                    break;
                // From postNetworkEvent. onLayout runs for every type when a chrome client exists,
                // and type 3 makes the view record a loaded resource whether or not a chrome
                // client is set.
                case 352: {
                    msg.getData().getInt("id");
                    int type = msg.getData().getInt("type");
                    msg.getData().getInt("dataLen");
                    msg.getData().getDouble("time");
                    msg.getData().getInt("proxyType");
                    if (this.chromeClient != null) {
                        this.chromeClient.onLayout();
                    }

                    if (3 == type) {
                        this.webView.notifyResourceLoaded();
                    }
                    break;
                }
                case 353:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onAdBlockEvent(msg.arg1);
                    }
                    break;
                case 400:
                    if (this.webViewClient != null) {
                        msg.getData().getString("alipayorderinfo");
                        this.webViewClient.onScaleChanged();
                    }
                    break;
                // From postSaveBitmap, which sets arg1 to -1 for negative and 1 otherwise, and
                // arg2 to 1 for set and 0 otherwise.
                case 401:
                    if (this.webViewClient != null) {
                        msg.getData().getInt("flag");
                        msg.getData().getBoolean("isPreSaveBuf");
                        boolean isNegative = msg.arg1 == -1;
                        boolean isSet = msg.arg2 == 1;
                        Bitmap bitmap = (Bitmap) msg.obj;
                        this.webViewClient.onPageSnapshot(this.webView, isNegative, bitmap, isSet);
                    }
                    break;
                // From requestImageUri: the UriResult is taken from the request before reset and
                // release and then handed to the chrome client; the caller returns result.get
                // after waking.
                case 402:
                    if (this.chromeClient != null) {
                        CatalogAdapter request = (CatalogAdapter) msg.obj;
                        WebEventListener listener = this.chromeClient;
                        UriResult result = request.getHolder();
                        request.reset();
                        request.release();
                        listener.onUriResult(result);
                    }
                    break;
                case 403:
                    if (this.chromeClient != null) {
                        this.chromeClient.onShowSelectionMenu(this.webView, msg.arg1 != 0);
                    }
                    break;
                case 404: {
                    SelectionBounds bounds = (SelectionBounds) msg.obj;
                    if (bounds != null && this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onSelectionPosition(bounds);
                    }
                    break;
                }
                case 405:
                    if (this.chromeClient != null) {
                        this.chromeClient.onPermissionRequest((ResultCallback) msg.obj);
                    }
                    break;
                // From postSelectOptions: the callback is taken out of the request before reset
                // and release, and only then given to the chrome client.
                case 406:
                    if (this.chromeClient != null) {
                        OptionsRequest request = (OptionsRequest) msg.obj;
                        WebEventListener listener = this.chromeClient;
                        ResultCallback<Integer> callback = request.getCallback();
                        request.reset();
                        request.release();
                        listener.onQueryValue(callback);
                    }
                    break;
                case 410:
                    break;
                // Answer for executeFunction. shellJsCommand runs while this monitor is held and
                // its result is appended before notify, so the caller reads a complete buffer.
                // With no view client an empty string is appended, and the caller returns it.
                case 415: {
                    String function = msg.getData().getString("function");
                    String url = msg.getData().getString("url");
                    String[] args = msg.getData().getStringArray("arg");
                    synchronized (this) {
                        String result = this.webViewClient != null
                                ? this.webViewClient.shellJsCommand(function, url, args) : "";
                        ((StringBuffer) msg.obj).append(result);
                        this.waiting = false;
                        this.notify();
                    }
                    break;
                }
                // From postVideoPlaying; only the url and mime type reach onVideoPlaying.
                case 416:
                    if (this.downloadClient != null) {
                        String url = msg.getData().getString("url");
                        String mimeType = msg.getData().getString("mimetype");
                        boolean videoPlaying = msg.getData().getBoolean("videoplaying");
                        DownloadListener client = this.downloadClient;
                        new Boolean(videoPlaying);
                        client.onVideoPlaying(url, mimeType);
                    }
                    break;
                case 500:
                    if (this.webViewClient != null) {
                        this.webViewClient.onLayout();
                    }
                    break;
                case 501:
                    if (this.webViewClient != null) {
                        this.webViewClient.onDraw();
                    }
                    break;
                case 502:
                    if (this.webViewClient != null) {
                        this.webViewClient.onShowWebCoreTips(msg.arg1, msg.arg2);
                    }
                    break;
                case 505:
                    if (this.webViewClient != null) {
                        String url = msg.getData().getString("url");
                        WebViewClientAdapter client = this.webViewClient;
                        client.onJsPrompt(url);
                    }
                    break;
                case 506: {
                    String logLine = "in CallbackProxy case UCF_MESSAGE (null != mWebViewClient) = "
                            + (this.webViewClient != null);
                    if (this.chromeClient != null) {
                        Bundle data = msg.getData();
                        this.chromeClient.onUcfMessage(data.getString("ucfType"), data.getString("ucfValue"));
                    }
                    break;
                }
                case 507:
                    if (this.webViewClient != null) {
                        msg.getData().getString("url");
                        msg.getData().getString("oldUrl");
                    }
                    break;
                case 508:
                    if (this.chromeClient != null) {
                        msg.getData().getString("message");
                        this.chromeClient.onForward();
                    }
                    break;
                case 509:
                    if (this.chromeClient != null) {
                        msg.getData().getString("url");
                        this.chromeClient.onReload();
                    }
                    break;
                // From postDelayedRefreshView, which always sends width and height arguments of 0
                // and an addedViewHeight of -1.
                case 510:
                    if (this.webViewClient != null) {
                        this.webViewClient.onSizeChanged(msg.arg1, msg.arg2,
                                msg.getData().getInt("addedViewHeight"));
                    }
                    break;
                case 511:
                    if (this.webViewClient != null) {
                        this.webViewClient.onReceiveEditorContent(msg.getData().getString("editor-content"));
                    }
                    break;
                // Case 520 passes the index from arg1, while 521 passes a selected-index array
                // from the bundle; both come from the matching post methods below.
                case 520:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onPermissionResultSingle(msg.getData().getStringArray("array"),
                                msg.getData().getIntArray("enabledArray"), msg.arg1);
                    }
                    break;
                case 521:
                    if (this.chromeClient != null) {
                        WebEventListener listener = this.chromeClient;
                        listener.onPermissionResult(msg.getData().getStringArray("array"),
                                msg.getData().getIntArray("enabledArray"),
                                msg.getData().getIntArray("selectedArray"));
                    }
                    break;
                case 530:
                    if (this.webViewClient != null) {
                        this.webViewClient.onRemoteInspectorAttached(msg.arg1);
                    }
                    break;
                case 531:
                    // From postViewEvent, which already drops null flags; this check repeats that
                    // guard at handling time.
                    if ((ViewFeatureFlags) msg.obj != null && this.chromeClient != null) {
                        this.chromeClient.onViewEvent();
                    }
                    break;
                case 540:
                    if (this.chromeClient != null) {
                        msg.getData().getDouble("valueAsDate");
                        msg.getData().getBoolean("show");
                        WebEventListener listener = this.chromeClient;
                        listener.onClearCache();
                    }
                    break;
                case 541:
                    if (this.chromeClient != null) {
                        this.chromeClient.onFlush();
                    }
                    break;
                case 550:
                    if (this.chromeClient != null) {
                        this.chromeClient.onAttach();
                    }
                    break;
                case 551:
                    if (this.chromeClient != null) {
                        this.chromeClient.onDetach();
                    }
                    break;
                case 552:
                    if (this.chromeClient != null) {
                        this.chromeClient.onPlugin((String) msg.obj);
                    }
                    break;
                case 553:
                    break;
                case 554:
                    if (this.chromeClient != null) {
                        msg.getData().getInt("jsexecuting");
                    }
                    break;
                // From postColorChange: the color goes straight to the callback on this thread,
                // and the chrome client only gates whether that happens.
                case 555:
                    if (this.chromeClient != null) {
                        ResultCallback callback = (ResultCallback) msg.obj;
                        int color = msg.getData().getInt("color");
                        msg.getData().getBoolean("hasListAtrr");
                        callback.accept(color);
                    }
                    break;
                case 556:
                    if (this.chromeClient != null) {
                        msg.getData().getString("pageUrl");
                        msg.getData().getString("flashUrl");
                        int instanceId = msg.getData().getInt("instanceId");
                        WebEventListener listener = this.chromeClient;
                        listener.onErrorCode(instanceId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * May run ahead of what the chrome client has seen, since setProgress updates the field before
     * its 106 message is handled.
     */
    public final int getProgress() {
        return this.progress;
    }

    final void refreshView() {
        this.sendMessage(this.obtainMessage(125));
    }

    /**
     * Builds a dialog title from the page url. A data url gets the default title string. Otherwise
     * the protocol and host, joined by "://", are formatted into the js_dialog_title string, which
     * drops the path, port and query. A url that fails to parse, or any other exception in that
     * branch, leaves the raw url as the title.
     */
    private String buildDialogTitle(String url) {
        if (URLUtil.isDataUrl(url)) {
            UCMobileWebKit kit = UCMobileWebKit.getInstance();
            url = this.context.getString(kit.getResourceId("android.internal.R.string.js_dialog_title_default"));
        } else {
            try {
                URL parsed = new URL(url);
                UCMobileWebKit kit = UCMobileWebKit.getInstance();
                url = this.context.getString(kit.getResourceId("android.internal.R.string.js_dialog_title"),
                        parsed.getProtocol() + "://" + parsed.getHost());
            } catch (MalformedURLException e) {
                // keep the raw url as title
            } catch (Exception e) {
                // keep the raw url as title
            }
        }

        return url;
    }

    /**
     * Queues case 100 only when a view client is set, with the favicon in msg.obj and the url in
     * the data bundle.
     */
    public final void notifyPageStarted(String url, Bitmap favicon) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(100);
            message.obj = favicon;
            message.getData().putString("url", url);
            this.sendMessage(message);
        }
    }

    public final void notifyLoadFailed(int errorCode, String description, String failingUrl) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(119);
            message.arg1 = errorCode;
            message.getData().putString("description", description);
            message.getData().putString("failingUrl", failingUrl);
            this.sendMessage(message);
        }
    }

    /**
     * With no view client, dontResend is sent to its target right away instead of going through
     * case 120.
     */
    public final void postResend(Message dontResend, Message resend) {
        if (this.webViewClient == null) {
            dontResend.sendToTarget();
        } else {
            Message message = this.obtainMessage(120);
            Bundle data = message.getData();
            data.putParcelable("resend", resend);
            data.putParcelable("dontResend", dontResend);
            this.sendMessage(message);
        }
    }

    /** Blocks until the handler thread has decided whether the url is handled. */
    public final boolean overrideUrlLoadingSync(String url) {
        // Starts as false, which is what the caller gets if the proxy is already destroyed and
        // nothing is sent, or if it is woken before case 103 runs.
        ResultBox box = new ResultBox<>(false);
        Message message = this.obtainMessage(103);
        message.getData().putString("url", url);
        message.obj = box;
        // Sending inside the monitor means case 103 cannot notify before this thread waits,
        // because case 103 must take the same monitor first.
        synchronized (this) {
            if (!this.isDestroyed()) {
                this.sendMessage(message);

                try {
                    // Only this method, executeFunction and showConfirm set waiting. markDestroyed and
                    // clearCallbacks notify only while it is true, and cases 103 and 415 clear it
                    // when they answer.
                    this.waiting = true;
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }
        }

        // Read after the monitor is released; case 103 wrote the box before notifying.
        return (Boolean) box.get();
    }

    public final void notifyDoUpdateHistory(String url, boolean isReload) {
        if (this.webViewClient != null) {
            this.sendMessage(this.obtainMessage(107, isReload ? 1 : 0, 0, url));
        }
    }

    public final void postPageEvent(String url) {
        if (this.webViewClient != null) {
            this.sendMessage(this.obtainMessage(108, url));
        }
    }

    public final void postKeyEvent(KeyEvent event) {
        if (this.webViewClient != null) {
            this.sendMessage(this.obtainMessage(116, event));
        }
    }

    public final void postScaleChanged(float oldScale, float newScale) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(123);
            Bundle data = message.getData();
            data.putFloat("old", oldScale);
            data.putFloat("new", newScale);
            this.sendMessage(message);
        }
    }

    /**
     * Returns true once the download message is queued, and false without sending anything when no
     * download client is set.
     */
    public final boolean postDownloadStart(String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        if (this.downloadClient == null) {
            return false;
        } else {
            Message message = this.obtainMessage(118);
            Bundle data = message.getData();
            data.putString("url", url);
            data.putString("userAgent", userAgent);
            data.putString("mimetype", mimeType);
            data.putLong("contentLength", contentLength);
            data.putString("contentDisposition", contentDisposition);
            this.sendMessage(message);
            return true;
        }
    }

    /**
     * Repeats of 0 and 100 are always sent, but an in-between value is dropped when it equals the
     * last one. Starting from 100, calls with 0, 40, 40 and 100 send 0, 40 and 100. The field is
     * written before sending, so getProgress reports the new value before case 106 runs.
     */
    public final void setProgress(int newProgress) {
        if (newProgress == 0 || newProgress == 100 || newProgress != this.progress) {
            Message message = new Message();
            message.what = 106;
            message.arg1 = newProgress;
            this.progress = newProgress;
            this.sendMessage(message);
        }
    }

    /**
     * Blocks until the chrome client either declines in case 109 or sends the result message back
     * so case 200 wakes this thread. The holder is built around this view and read once the wait
     * ends, and a non-null new view gets its core resumed before it is returned. With no chrome
     * client, null comes back without waiting.
     */
    public final WebView requestNewWindow(boolean dialog, boolean userGesture) {
        WebView newView;
        if (this.chromeClient == null) {
            newView = null;
        } else {
            // requireNonNull throws at once if the view is null, before anything is sent or
            // awaited.
            WebViewHolder holder = new WebViewHolder(Objects.requireNonNull(this.webView));
            Message resultMessage = this.obtainMessage(200);
            resultMessage.obj = holder;
            synchronized (this) {
                this.sendMessage(this.obtainMessage(109, dialog ? 1 : 0, userGesture ? 1 : 0, resultMessage));

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            newView = holder.getWebView();
            if (newView != null) {
                newView.getWebViewCore().resume();
            }
        }

        return newView;
    }

    public final void notifyPageStart() {
        if (this.chromeClient != null) {
            this.sendEmptyMessage(122);
        }
    }

    public final void notifyWindowClosed(WebView view) {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(110, view));
        }
    }

    /**
     * The current history item stores the favicon even when no chrome client is set; only the
     * callback message depends on the client.
     */
    public final void notifyFaviconReceived(Bitmap favicon) {
        WebHistoryItem item = this.backForwardList.getCurrentItem();
        if (item != null) {
            item.setFavicon(favicon);
        }

        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(101, favicon));
        }
    }

    /**
     * The current item's url is replaced only when force is set or the item has none yet, so an
     * item that already holds a url keeps it on a non-forced call.
     */
    final void notifyVisitedHistory(String url, boolean force) {
        WebHistoryItem item = this.backForwardList.getCurrentItem();
        if (item != null && (force || item.getUrl() == null)) {
            item.setUrl(url);
        }

        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(132, force ? 1 : 0, 0, url));
        }
    }

    public final void notifyReceivedTitle(String title) {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(102, title));
        }
    }

    /**
     * Blocks until this monitor is notified after case 112 runs. It sets no waiting flag, and
     * markDestroyed and clearCallbacks notify only while that flag is set.
     */
    public final void showAlert(String url, String text) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(112, new WaitableFlag(this, false));
            message.getData().putString("message", text);
            message.getData().putString("url", url);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }
        }
    }

    /**
     * Same flow as showConfirm, but the message is marked notitle, and there is no destroyed check
     * and no waiting flag; it returns flag.isReady after waking, or false without a chrome client.
     */
    public final boolean showConfirmNoTitle(String url, String text) {
        boolean confirmed = false;
        if (this.chromeClient != null) {
            WaitableFlag flag = new WaitableFlag(this, false);
            Message message = this.obtainMessage(113, flag);
            message.getData().putString("message", text);
            message.getData().putString("url", url);
            message.getData().putBoolean("notitle", true);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            confirmed = flag.isReady();
        }
        return confirmed;
    }

    /**
     * Blocks until woken, then returns flag.isReady. The destroyed check and the waiting flag let
     * markDestroyed or clearCallbacks wake it. Waiting is cleared again after wait, so those
     * methods skip a notify once this call has returned.
     */
    public final boolean showConfirm(String url, String text) {
        boolean confirmed = false;
        if (this.chromeClient != null) {
            WaitableFlag flag = new WaitableFlag(this, false);
            Message message = this.obtainMessage(113, flag);
            message.getData().putString("message", text);
            message.getData().putString("url", url);
            synchronized (this) {
                if (!this.isDestroyed()) {
                    this.sendMessage(message);

                    try {
                        this.waiting = true;
                        this.wait();
                    } catch (InterruptedException e) {
                        Log.getStackTraceString(e);
                    }
                    this.waiting = false;
                }
            }

            confirmed = flag.isReady();
        }
        return confirmed;
    }

    /**
     * Returns null without a chrome client; otherwise it waits after sending case 114 and returns
     * whatever notifyWaiter yields from the SignalValue.
     */
    public final String showPrompt(String url, String text, String defaultValue) {
        String result;
        if (this.chromeClient == null) {
            result = null;
        } else {
            SignalValue value = new SignalValue(this);
            Message message = this.obtainMessage(114, value);
            message.getData().putString("message", text);
            message.getData().putString("default", defaultValue);
            message.getData().putString("url", url);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            result = value.notifyWaiter();
        }

        return result;
    }

    /**
     * With no chrome client the updater receives currentQuota at once on the calling thread;
     * otherwise all six values travel to case 126 in a map.
     */
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
            long estimatedSize, long totalUsedQuota, QuotaCallback quotaUpdater) {
        if (this.chromeClient == null) {
            quotaUpdater.onStorageLimitChanged(currentQuota);
        } else {
            Message message = this.obtainMessage(126);
            HashMap map = new HashMap<>();
            map.put("databaseIdentifier", databaseIdentifier);
            map.put("url", url);
            map.put("currentQuota", currentQuota);
            map.put("estimatedSize", estimatedSize);
            map.put("totalUsedQuota", totalUsedQuota);
            map.put("quotaUpdater", quotaUpdater);
            message.obj = map;
            this.sendMessage(message);
        }
    }

    /**
     * With no chrome client the updater receives 0 at once; otherwise the values travel to case
     * 127 in a map.
     */
    public final void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, QuotaCallback quotaUpdater) {
        if (this.chromeClient == null) {
            quotaUpdater.onStorageLimitChanged(0L);
        } else {
            Message message = this.obtainMessage(127);
            HashMap map = new HashMap<>();
            map.put("spaceNeeded", spaceNeeded);
            map.put("totalUsedQuota", totalUsedQuota);
            map.put("quotaUpdater", quotaUpdater);
            message.obj = map;
            this.sendMessage(message);
        }
    }

    public final void showGeolocationPrompt(String origin, CoreEventListener callback) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(130);
            HashMap map = new HashMap<>();
            map.put("origin", origin);
            map.put("callback", callback);
            message.obj = map;
            this.sendMessage(message);
        }
    }

    /**
     * Packs the values and marker into an Object array and enqueues it with sendToTarget; case 147
     * takes no action on it.
     */
    public final void postCustomEvent(Map<String, String> values, PlaybackMarker marker) {
        if (this.chromeClient != null) {
            this.obtainMessage(147, new Object[]{values, marker}).sendToTarget();
        }
    }

    public final void postRequestDismiss() {
        if (this.chromeClient != null) {
            this.sendEmptyMessage(131);
        }
    }

    public final void postEmptyEvent() {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(148));
        }
    }

    public final void postPermissionRequest(String title) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(145);
            message.obj = title;
            this.sendMessage(message);
        }
    }

    public final void dismissPermissionDialog() {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(146));
        }
    }

    /**
     * The level goes into msgLevel, which case 129 clamps into the range of the level enum.
     */
    public final void postConsoleMessage(String text, int lineNumber, String sourceId, int level) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(129);
            message.getData().putString("message", text);
            message.getData().putString("sourceID", sourceId);
            message.getData().putInt("lineNumber", lineNumber);
            message.getData().putInt("msgLevel", level);
            this.sendMessage(message);
        }
    }

    /**
     * Returns true without a chrome client. Otherwise the flag starts true, case 128 settles it
     * from onToggle, and this thread reads isReady after it is woken.
     */
    public final boolean confirmBeforeUnload() {
        boolean confirmed = true;
        if (this.chromeClient != null) {
            WaitableFlag flag = new WaitableFlag(this, true);
            Message message = this.obtainMessage(128, flag);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            confirmed = flag.isReady();
        }
        return confirmed;
    }

    public final void postShowFilePicker(ResultCallback<String[]> callback) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(133);
            message.obj = callback;
            this.sendMessage(message);
        }
    }

    /**
     * Waits for case 134; with a chrome client present at handling time, that case stores null, so
     * the result here is null.
     */
    final Uri requestUploadUri() {
        Uri uri;
        if (this.chromeClient == null) {
            uri = null;
        } else {
            Message message = this.obtainMessage(134);
            UriResult result = new UriResult(this);
            message.obj = result;
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            uri = result.get();
        }

        return uri;
    }

    final void postUpdateHistoryItem(WebHistoryItem item) {
        if (this.historyClient != null) {
            this.sendMessage(this.obtainMessage(135, item));
        }
    }

    final void postHistoryItemAt(WebHistoryItem item, int index) {
        if (this.historyClient != null) {
            this.sendMessage(this.obtainMessage(136, index, 0, item));
        }
    }

    public final void postPluginStateChanged(String mimeType, String host) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(220);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("host", host);
            this.sendMessage(message);
        }
    }

    public final void postPluginLoadStateChanged(String mimeType, String host) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(219);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("host", host);
            this.sendMessage(message);
        }
    }

    public final void postPluginMime(String mimeType) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(221);
            message.getData().putString("mimeType", mimeType);
            this.sendMessage(message);
        }
    }

    /**
     * Both vectors go into msg.obj in a fixed order, first at element 0 and second at element 1,
     * which case 222 reads by position.
     */
    public final void postPluginPromptPermission(boolean promptMsg, String mimeType, Vector<String> first,
            Vector<String> second, String pluginVersion, String pluginSign) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(222);
            message.getData().putBoolean("bPromptMsg", promptMsg);
            message.getData().putString("mimeType", mimeType);
            Vector vectors = new Vector<>();
            vectors.add(first);
            vectors.add(second);
            message.obj = vectors;
            message.getData().putString("pluginver", pluginVersion);
            message.getData().putString("pluginsign", pluginSign);
            this.sendMessage(message);
        }
    }

    public final void postPluginError(int errorCode, String mimeType, String pluginUrl) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(226);
            message.getData().putInt("errorCode", errorCode);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginUrl", pluginUrl);
            this.sendMessage(message);
        }
    }

    public final void postPluginBlocked(String mimeType, String pluginHost) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(223);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginhost", pluginHost);
            this.sendMessage(message);
        }
    }

    public final void postPluginPromptShown(String mimeType, String pluginHost) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(224);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginhost", pluginHost);
            this.sendMessage(message);
        }
    }

    public final void postDetectPoint(String detectPoint, String extraInfo) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(250);
            message.getData().putString("detectPoint", detectPoint);
            message.getData().putString("extraInfo", extraInfo);
            this.sendMessage(message);
        }
    }

    public final void postDetectorStop() {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(251));
        }
    }

    public final void postVideoPlayingPlain(String pageUrl, String flashUrl, int instanceId) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(556);
            message.getData().putString("pageUrl", pageUrl);
            message.getData().putString("flashUrl", flashUrl);
            message.getData().putInt("instanceId", instanceId);
            this.sendMessage(message);
        }
    }

    /**
     * The bitmap travels in msg.obj; case 240 picks ready or stop from node and fileSize alone.
     */
    public final void postNodeProgress(Bitmap bitmap, String url, int node, int fileSize) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(240, bitmap);
            message.getData().putString("url", url);
            message.getData().putInt("node", node);
            message.getData().putInt("fileSize", fileSize);
            this.sendMessage(message);
        }
    }

    public final void postResourceCount(int count, String url) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(241);
            message.getData().putInt("count", count);
            message.getData().putString("url", url);
            this.sendMessage(message);
        }
    }

    public final void postDelayedStop() {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(242));
        }
    }

    public final void postPluginVersionCheck(String mimeType, String pluginVersion) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(225);
            message.getData().putString("mimeType", mimeType);
            message.getData().putString("pluginver", pluginVersion);
            this.sendMessage(message);
        }
    }

    /**
     * Returns -1 without a view client. The task is started before it is sent, and its result is
     * read only after this thread is woken.
     */
    public final int requestCaretPosition() {
        int result;
        if (this.webViewClient == null) {
            result = -1;
        } else {
            PrereadTask task = new PrereadTask(this);
            task.start();
            Message message = this.obtainMessage(227);
            message.obj = task;
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            result = task.getResult();
        }

        return result;
    }

    public final void postSelectOptionsWithIndex(String value, int index) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(228, value);
            message.arg1 = index;
            this.sendMessage(message);
        }
    }

    public final void postDownloadStartFull(String url, String refUrl, String contentDisposition, String mimeType,
            String textEncoding, long contentLength, boolean isPost, boolean isMultiPart, String postBody) {
        if (this.downloadClient != null) {
            Message message = this.obtainMessage(118);
            Bundle data = message.getData();
            data.putString("url", url);
            data.putString("refUrl", refUrl);
            data.putString("contentDisposition", contentDisposition);
            data.putString("mimetype", mimeType);
            data.putString("textEncoding", textEncoding);
            data.putLong("contentLength", contentLength);
            data.putBoolean("isPost", isPost);
            data.putBoolean("isMultiPart", isMultiPart);
            data.putString("postBody", postBody);
            this.sendMessage(message);
        }
    }

    /**
     * Sent whether or not a view client is set, since case 330 handles a missing client. In
     * synchronous mode the box starts false and the call blocks until case 330 notifies; in
     * asynchronous mode it returns false at once.
     */
    public final boolean postExtCommand(int extCmdType, String xhtml2Url, String extCmd, int paramFlag,
            boolean synchronous) {
        boolean handled = false;
        Bundle bundle = new Bundle();
        bundle.putInt("extCmdType", extCmdType);
        bundle.putString("xhtml2Url", xhtml2Url);
        bundle.putString("extCmd", extCmd);
        bundle.putInt("paramFlag", paramFlag);
        bundle.putBoolean("syn", synchronous);
        Message message = this.obtainMessage(330);
        if (synchronous) {
            ResultBox box = new ResultBox<>(false);
            message.obj = box;
            message.setData(bundle);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            handled = (Boolean) box.get();
        } else {
            message.setData(bundle);
            this.sendMessage(message);
        }

        return handled;
    }

    public final void notifyMimeTypeReceived(String mimeType) {
        String logLine = "in CallbackProxy.onReceivedMIMEType(), MIMEType:" + mimeType;
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(303, mimeType));
        }
    }

    public final void notifyResponseReceived(String url) {
        String logLine = "in CallbackProxy.onReceiveResponse(), url:" + url;
        if (this.webViewClient != null) {
            this.sendMessage(this.obtainMessage(304, url));
        }
    }

    /**
     * Adds a slash only when the directory lacks one, so "dir/" or "dir" with "a.png" both give
     * "dir/a.png"; directory must not be null.
     */
    public final void postSavePicture(String directory, String fileName, String url, boolean success,
            int functionType) {
        if (this.chromeClient != null) {
            String file = directory.endsWith("/") ? directory + fileName : directory + "/" + fileName;
            Message message = this.obtainMessage(310);
            message.getData().putString("file", file);
            message.getData().putString("url", url);
            message.getData().putBoolean("isSavePicSuc", success);
            message.getData().putInt("functionType", functionType);
            this.sendMessage(message);
        }
    }

    public final void postSavePage(boolean success, int functionType) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(311);
            message.getData().putBoolean("isSavePageSuc", success);
            message.getData().putInt("functionType", functionType);
            this.sendMessage(message);
        }
    }

    public final void postPromptType(int promptType) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(312);
            message.getData().putInt("promptType", promptType);
            this.sendMessage(message);
        }
    }

    public final void postFaviconPath(String host, String iconPath) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(313);
            message.getData().putString("host", host);
            message.getData().putString("iconPath", iconPath);
            this.sendMessage(message);
        }
    }

    public final void postDataSnapshot(HashMap values) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(314);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    public final void postPathCount(String pathName, int count) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(315);
            message.getData().putString("pathName", pathName);
            message.getData().putInt("count", count);
            this.sendMessage(message);
        }
    }

    public final void postUnusedEvent() {
        if (this.chromeClient != null) {
            this.sendMessage(this.obtainMessage(410));
        }
    }

    /**
     * Returns an empty string without a view client, or if the proxy is destroyed before sending.
     * Otherwise case 415 appends the client's result and clears waiting before notifying. A wake
     * from markDestroyed or clearCallbacks returns whatever the buffer holds, which stays empty if
     * the message was never handled.
     */
    public final String executeFunction(String function, String url, String[] args) {
        String result;
        if (this.webViewClient == null) {
            result = "";
        } else {
            Message message = this.obtainMessage(415);
            message.getData().putString("function", function);
            message.getData().putString("url", url);
            message.getData().putStringArray("arg", args);
            StringBuffer buffer = new StringBuffer();
            message.obj = buffer;
            synchronized (this) {
                if (!this.isDestroyed()) {
                    this.sendMessage(message);

                    try {
                        this.waiting = true;
                        this.wait();
                    } catch (InterruptedException e) {
                        Log.getStackTraceString(e);
                    }
                }
            }

            result = buffer.toString();
        }

        return result;
    }

    public final void postAlipayOrder(String orderInfo) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(400);
            message.getData().putString("alipayorderinfo", orderInfo);
            this.sendMessage(message);
        }
    }

    public final void postSaveBitmap(int flag, boolean preSaveBuffer, boolean negative, Bitmap bitmap,
            boolean set) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(401);
            message.getData().putInt("flag", flag);
            message.getData().putBoolean("isPreSaveBuf", preSaveBuffer);
            message.arg1 = negative ? -1 : 1;
            message.arg2 = set ? 1 : 0;
            message.obj = bitmap;
            // Jumps the queue, so a snapshot is handled before any events already waiting in this
            // handler.
            this.sendMessageAtFrontOfQueue(message);
        }
    }

    public final void postWebViewVisible(boolean visible) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(403);
            message.arg1 = visible ? 1 : 0;
            this.sendMessage(message);
        }
    }

    /**
     * Null bounds are dropped here, and case 404 checks again at handling time.
     */
    public final void postSelectionState(SelectionBounds bounds) {
        if (this.chromeClient != null && bounds != null) {
            Message message = this.obtainMessage(404);
            message.obj = bounds;
            this.sendMessage(message);
        }
    }

    public final void postViewEvent(ViewFeatureFlags flags) {
        if (this.chromeClient != null && flags != null) {
            Message message = this.obtainMessage(531);
            message.obj = flags;
            this.sendMessage(message);
        }
    }

    /**
     * Wraps the UriResult with the type and flag in a CatalogAdapter for case 402 and returns
     * result.get after waking; null without a chrome client.
     */
    final Uri requestImageUri(int type, boolean flag) {
        Uri uri;
        if (this.chromeClient == null) {
            uri = null;
        } else {
            Message message = this.obtainMessage(402);
            UriResult result = new UriResult(this);
            message.obj = new CatalogAdapter(result, type, flag);
            synchronized (this) {
                this.sendMessage(message);

                try {
                    this.wait();
                } catch (InterruptedException e) {
                    Log.getStackTraceString(e);
                }
            }

            uri = result.get();
        }

        return uri;
    }

    /**
     * The color and list flag go in a fresh Bundle set with setData, replacing any data the
     * obtained message carried.
     */
    final void postColorChange(ResultCallback<Integer> callback, int color, boolean hasListAttribute) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(555);
            message.obj = callback;
            Bundle bundle = new Bundle();
            bundle.putInt("color", color);
            bundle.putBoolean("hasListAtrr", hasListAttribute);
            message.setData(bundle);
            this.sendMessage(message);
        }
    }

    public final void postOptionsList(ResultCallback<String[]> callback) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(405);
            message.obj = callback;
            this.sendMessage(message);
        }
    }

    public final void postSelectOptions(ResultCallback<Integer> callback, String[] options, int left, int top,
            int right, int bottom) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(406);
            Rect rect = new Rect(left, top, right, bottom);
            message.obj = new OptionsRequest(callback, options, rect);
            this.sendMessage(message);
        }
    }

    public final void postFormData(HashMap values) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(500);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    public final void postVectorEvent(Vector values) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(501);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    public final void postStartTime(double startTime) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(350);
            message.getData().putDouble("starttime", startTime);
            this.sendMessage(message);
        }
    }

    public final void postNetworkEvent(int id, int type, int dataLength, double time, int proxyType) {
        if (this.webViewClient != null) {
            // Only for a visible view does type 0 boost thread
            // priority and type 1 restore it. The message is queued for every type.
            if ((type == 0 || type == 1) && this.webView != null && this.webView.getVisibility() == View.VISIBLE) {
                if (type == 0) {
                    ThreadPriorityBooster.getInstance().boost();
                } else {
                    ThreadPriorityBooster.getInstance().restore();
                }
            }

            // The message is queued after the priority change, so case 352 always runs after the
            // boost or restore that this call made.
            Message message = this.obtainMessage(352);
            message.getData().putInt("id", id);
            message.getData().putInt("type", type);
            message.getData().putInt("dataLen", dataLength);
            message.getData().putDouble("time", time);
            message.getData().putInt("proxyType", proxyType);
            this.sendMessage(message);
        }
    }

    public final void postCallbackResult(int value, Object payload) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(353);
            message.arg1 = value;
            message.obj = payload;
            this.sendMessage(message);
        }
    }

    public final void postDelayedRefresh() {
        if (this.webViewClient != null) {
            this.sendMessage(this.obtainMessage(229));
        }
    }

    public final void postScriptResults(Vector<String> first, Vector<String> second) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(231);
            Vector vectors = new Vector<>();
            vectors.add(first);
            vectors.add(second);
            message.obj = vectors;
            this.sendMessage(message);
        }
    }

    public final void postJsExecuting(int executing) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(554);
            message.getData().putInt("jsexecuting", executing);
            this.sendMessage(message);
        }
    }

    public final void postFullscreenEnter(HashMap values) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(232);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    /**
     * Reads the view's url at call time rather than at handling time; arg1 holds the flag as 1 or
     * 0.
     */
    public final void postCurrentUrl(boolean flag) {
        if (this.webViewClient != null) {
            String url = this.webView == null ? null : this.webView.getUrl();
            Message message = this.obtainMessage(505, flag ? 1 : 0, 0);
            message.getData().putString("url", url);
            this.sendMessage(message);
        }
    }

    /**
     * Sent without a client check; case 510 checks the view client when it runs.
     */
    public final void postDelayedRefreshView() {
        Message message = this.obtainMessage(510);
        message.arg1 = 0;
        message.arg2 = 0;
        message.getData().putInt("addedViewHeight", -1);
        this.sendMessage(message);
    }

    /**
     * Sent without a client check; case 511 drops the content if no view client is set when it
     * runs.
     */
    public final void postEditorContent(String content) {
        Message message = this.obtainMessage(511);
        message.getData().putString("editor-content", content);
        this.sendMessage(message);
    }

    /**
     * Runs a ShowDialogTask built with this proxy on the handler thread; clearCallbacks removes it
     * if it is still pending.
     */
    public final void postResizeView() {
        this.post(new ShowDialogTask(this));
    }

    /**
     * Runs a DismissDialogTask built with this proxy on the handler thread; clearCallbacks also
     * removes this runnable while it is still queued.
     */
    public final void postDelayedStopView() {
        this.post(new DismissDialogTask(this));
    }

    public final void postSelectedOptions(String[] items, int[] enabled, int[] selected) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(521);
            message.getData().putStringArray("array", items);
            message.getData().putIntArray("enabledArray", enabled);
            message.getData().putIntArray("selectedArray", selected);
            this.sendMessage(message);
        }
    }

    public final void postOptionsWithIndex(String[] items, int[] enabled, int index) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(520);
            message.arg1 = index;
            message.getData().putStringArray("array", items);
            message.getData().putIntArray("enabledArray", enabled);
            this.sendMessage(message);
        }
    }

    public final void postRemoteInspector(int value) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(530);
            message.arg1 = value;
            this.sendMessage(message);
        }
    }

    public final void postVideoPlaying(String url, String mimeType, boolean playing) {
        if (this.downloadClient != null) {
            Message message = this.obtainMessage(416);
            Bundle data = message.getData();
            data.putString("url", url);
            data.putString("mimetype", mimeType);
            data.putBoolean("videoplaying", playing);
            this.sendMessage(message);
        }
    }

    public final void postDateTimeChooser(boolean show, DateTimeValue value, double valueAsDate) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(540);
            message.obj = value;
            Bundle data = message.getData();
            data.putBoolean("show", show);
            data.putDouble("valueAsDate", valueAsDate);
            this.sendMessage(message);
        }
    }

    public final void postTimeInput(String value) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(541);
            message.obj = value;
            this.sendMessage(message);
        }
    }

    public final void postFullscreenExit(HashMap values) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(550);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    public final void postFullscreenExitAll(HashMap values) {
        if (this.chromeClient != null) {
            Message message = this.obtainMessage(551);
            message.obj = values;
            this.sendMessage(message);
        }
    }

    public final void postAttributeChange(String value) {
        if (this.webViewClient != null) {
            Message message = this.obtainMessage(552);
            message.obj = value;
            this.sendMessage(message);
        }
    }

    // Called by WebViewEx. The first commit names no client method that receives the soft
    // keyboard request, the client event or the property, so they stop here.

    /**
     * Wakes the thread waiting on this proxy for an answer, as the class comment allows an object
     * holding the proxy to do.
     */
    final void notifyClient() {
        synchronized (this) {
            this.notify();
        }
    }

    /**
     * No key event is taken away from the view before it handles it.
     */
    final boolean isKeyEventIntercepted() {
        return false;
    }

    /**
     * Shortcut for sending a what code with an object payload; the message still goes through the
     * destroyed check in handleMessage.
     */
    final void sendMessage(int what, Object obj) {
        this.sendMessage(this.obtainMessage(what, obj));
    }

    final void onClientEvent(String name) {
    }

    final void onSoftKeyboardRequest(boolean show, EditTextType type, double textSize) {
    }

    final void setProperty(String key, String value, boolean when) {
    }
}
