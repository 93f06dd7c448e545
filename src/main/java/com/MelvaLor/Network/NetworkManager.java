/*
 * Owns the shared RequestQueue that carries URL requests, plus at most one pending prefetch that a
 * later matching request can take over instead of loading again. getOrCreate builds the singleton
 * and must run before getInstance, which returns null until then. prefetch cancels any earlier
 * prefetch and goes through requestUrl with a redirect limit of 3. requestUrl either hands a
 * matching request to the pending prefetch or submits it to a queue, using a private queue for
 * isolated requests. Both methods report their outcome as a boolean and turn any exception into
 * false.
 */
package com.MelvaLor.Network;

import android.content.Context;

import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.business.config.PageLoadManager;
import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.events.StateNotifier;
import com.MelvaLor.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;

public final class NetworkManager {
    private static NetworkManager instance;
    /**
     * Shared queue for every non-isolated request, created with RequestQueue.normalThreadCount
     * where isolated requests pass 1; setCallback also adds its tasks here.
     */
    private RequestQueue loader;
    /**
     * Listener of the pending prefetch. It is set only when requestUrl accepted that prefetch, and
     * cleared on cancel, on a hit, or when a sync type 0 request fails to match it.
     */
    private PrefetchLoadListener prefetchListener;

    /**
     * Returns the existing instance or null; unlike getOrCreate it never creates one.
     */
    public static synchronized NetworkManager getInstance() {
        NetworkManager manager;
        synchronized (NetworkManager.class) {
            if (instance == null) {
                manager = null;
            } else {
                manager = instance;
            }
        }
        return manager;
    }

    public static synchronized NetworkManager getOrCreate(Context context) {
        NetworkManager manager;
        synchronized (NetworkManager.class) {
            if (instance == null) {
                // Only the first call's context is used; later calls get the same instance
                // whatever context they pass.
                instance = new NetworkManager(context.getApplicationContext());
            }
            manager = instance;
        }
        return manager;
    }

    private NetworkManager(Context context) {
        this.prefetchListener = null;
        this.loader = new RequestQueue(context, RequestQueue.normalThreadCount);
        // Creates the app's data directory. The following steps initialise StateNotifier, register
        // NetworkMonitor with it and load the forbidden-call list from the page-load value
        // bwlist_apps_call_forbid.
        FileUtils.createDir(context.getApplicationInfo().dataDir);
        FootprintHandler.post(2, null);
        StateNotifier.getInstance().init(context);
        StateNotifier.getInstance().addListener(NetworkMonitor.getInstance());
        ForbidCallFilter.getInstance().setList(PageLoadManager.getInstance().getValue("bwlist_apps_call_forbid"));
    }

    /**
     * Starts a load whose response a later requestUrl call can claim, and returns true only when
     * requestUrl accepted it. The int timeout is widened to long and postData is null. The
     * listener itself goes in as the request, with loadType as the sync type and 3 as the redirect
     * limit.
     */
    public final boolean prefetch(String url, String referer, boolean noCache, Map<String, String> urlParams, Map<String, String> postParams, PrefetchLoadListener listener, int loadType, Map<String, String> headers, Map<String, byte[]> files, int timeout) {
        // The active thread count is recorded on every call, even when the network is down.
        StatManager.getInstance().recordThreadCount(this.loader.getActiveThreadCount());
        if (this.loader.isNetworkAvailable()) {
            try {
                // Only one prefetch is kept: an earlier one that is still pending is cancelled and
                // counted before the new one starts.
                if (this.prefetchListener != null) {
                    StatManager.getInstance().recordEvent("h_117");
                    this.prefetchListener.cancel();
                    this.prefetchListener = null;
                }
                StatManager.getInstance().recordEvent("h_111");
                if (noCache) {
                    StatManager.getInstance().recordEvent("h_119");
                }
                boolean z = requestUrl(url, referer, noCache, urlParams, postParams, headers, files, (long) timeout, null, listener, loadType, 3);
                // A listener is kept only when its request was accepted, so requestUrl never
                // matches against a load that did not start.
                this.prefetchListener = z ? listener : null;
                return z;
            } catch (Exception e) {
            }
        } else {
            // No request is attempted when the queue reports no network; only the event is
            // recorded.
            StatManager.getInstance().recordEvent("h_125");
        }
        return false;
    }

    /**
     * Cancels and counts the pending prefetch if there is one; with none pending it only clears
     * the field.
     */
    public final void cancelPrefetch() {
        if (this.prefetchListener != null) {
            this.prefetchListener.cancel();
            StatManager.getInstance().recordEvent("h_113");
        }
        this.prefetchListener = null;
    }

    /**
     * Sends one request and returns true once its response is set on request, or once the pending
     * prefetch has taken it over. Any exception, including one rethrown from submitRequest, yields
     * false; a null request also ends in false through the catch.
     */
    public final boolean requestUrl(String srcUrl, String refer, boolean noCache, Map<String, String> urlParams, Map<String, String> postParams, Map<String, String> headers, Map<String, byte[]> files, long timeout, byte[] postData, NetRequest request, int syncType, int maxRedirects) {
        NetworkConfig.getInstance().refresh();
        try {
            HttpLog.log("Network.java:requestURL: " + srcUrl);
            long nPostDate = 0;
            ByteArrayInputStream bi = null;
            // postData, when present, is wrapped as a stream with its byte length; with null the
            // stream stays null and the length 0.
            if (postData != null) {
                nPostDate = (long) postData.length;
                bi = new ByteArrayInputStream(postData);
            }
            RequestQueue rl = this.loader;
            // Isolated requests get a private queue of size 1, which is stopped after the response
            // is set or on failure.
            if (request.isIsolated()) {
                rl = new RequestQueue(request.getContext(), 1);
            }
            // Headers, files, timeout and the skip-cache flag are set on the chosen queue right
            // before it is used.
            rl.setExtraParams(headers, files, timeout);
            rl.setSkipCache(noCache);
            // The prefetch handoff is tried only for sync type 0; any other type leaves the
            // pending prefetch untouched.
            if (this.prefetchListener != null && syncType == 0) {
                String urlType = request.getFirstUrl();
                String oldUrl = request.getSecondUrl();
                // A hit needs all of the following: a non-isolated request, both URLs present, a
                // prefetch match on those URLs, the flags and noCache, and a successful attach. On
                // a hit the prefetch is consumed and no new load is submitted.
                if (!request.isIsolated() && urlType != null && oldUrl != null && this.prefetchListener.matches(urlType, oldUrl, request.getFlags(), noCache) && this.prefetchListener.attachRequest(request)) {
                    StatManager.getInstance().setPrefetchHitTime(System.currentTimeMillis());
                    StatManager.getInstance().recordEvent("h_112");
                    if (noCache) {
                        StatManager.getInstance().recordEvent("h_120");
                    }
                    this.prefetchListener = null;
                    return true;
                }
                // Any miss on a sync type 0 request cancels the prefetch and clears the field, so
                // no later request can match that load.
                this.prefetchListener.cancel();
                this.prefetchListener = null;
            }
            try {
                request.setResponse(rl.submitRequest(srcUrl, refer, urlParams, postParams, request, bi, nPostDate, syncType, maxRedirects));
            } catch (Exception e) {
                // The private queue is stopped before rethrowing; the outer catch then turns the
                // failure into false.
                if (request.isIsolated()) {
                    rl.stopWorkers();
                }
                throw e;
            }
            if (request.isIsolated()) {
                // For isolated requests, the request is released and the private queue stopped
                // once the response is set.
                request.release();
                rl.stopWorkers();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds a task to the shared queue only; private isolated queues never receive it.
     */
    public final void setCallback(NetTask callback) {
        this.loader.addPendingTask(callback);
    }
}
