/*
 * Resolves host names from a singleton Handler bound to its own HandlerThread. resolve builds a
 * blocking request and runs resolveInternal on the caller's thread, choosing the system or
 * asynchronous DNS strategy and falling back to the system one when the asynchronous path cannot
 * serve the host; queued requests arrive as message 1000 and run on the handler thread. Finished
 * requests return through onResolved, which may requeue a retry, delivers the caller's Message and
 * records the outcome. refreshDnsServers maintains the network flag, server addresses and IPv6
 * flag that resolveInternal consults.
 */
package com.MelvaLor.Network.dns;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.MelvaLor.Network.HostResolveRecorder;
import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.utils.FileUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.regex.Pattern;

public final class DnsResolveCenter extends Handler implements DnsCallback {
private static final Pattern hostPattern = Pattern.compile("");
private static DnsResolveCenter instance = null;
/**
 * Shared LRU cache, consulted and filled only for hosts that are already IP literals.
 */
private static final Map<String, InetAddress[]> cache = new DnsCache();
/**
 * Set by refreshDnsServers when the local host address is IPv6; it forces the system-DNS fallback.
 */
private boolean hasIpv6 = false;
/**
 * Starts true; refreshDnsServers clears it when no active network exists, making asynchronous
 * lookups fail with code 6.
 */
private boolean networkAvailable = true;
private InetSocketAddress mainServer = null;
private InetSocketAddress subServer = null;

/**
 * Registers this center as the callback for every DnsRequest, replacing any earlier one.
 */
private DnsResolveCenter(Looper looper) {
        super(looper);
        DnsRequest.setCallback(this);
    }

/**
 * The first call starts the background thread and binds the handler to its looper; the static
 * helpers use instance, so this must run before them.
 */
public static synchronized DnsResolveCenter getInstance() {
        DnsResolveCenter dnsResolveCenter;
        synchronized (DnsResolveCenter.class) {
            if (instance == null) {
                HandlerThread thread = new HandlerThread("DNSResolveCenter", -1);
                thread.start();
                instance = new DnsResolveCenter(thread.getLooper());
            }
            dnsResolveCenter = instance;
        }
        return dnsResolveCenter;
    }

public static void resolveDelayed(DnsRequest request, int delay) {
        Message msg = instance.obtainMessage(1000, 0, 0, request);
        instance.sendMessageDelayed(msg, (long) delay);
    }

@Override
public final void onResolved(DnsRequest request) {
        String logText = "onAsyncDNSResolved sendCallBack request:" + request;
        if (request.hasError() && RetryPolicy.getInstance().shouldRetry(request)) {
            String retryText = "onAsyncDNSResolved sendCallBack retry Request:" + request;
            resolveDelayed(request, 0);
            return;
        }
        Message msg = request.getMessage();
        if (msg != null) {
            try {
                msg.obj = this;
                msg.sendToTarget();
            } catch (Exception e) {
                String errorText = "shotCallBack:" + e;
            }
        }
        if (!(request.getAddresses() == null || request.getAddresses().length <= 0)) {
            HostResolveRecorder.record(request.getHost(), request.getAddresses()[0], false);
        }
        DnsFailureRecorder.getInstance().record(request);
    }

public final InetAddress[] resolve(String host) throws DnsException {
        DnsRequest request = new DnsRequest(host, RetryPolicy.getInstance().getDefaultMode(), true);
        return resolveInternal(request);
    }

/**
 * Loops so that a retry granted by the retry policy starts over with a fresh reset; each pass
 * returns addresses or throws.
 */
private InetAddress[] resolveInternal(DnsRequest request) throws DnsException {
        while (true) {
            try {
                request.reset();
                boolean isIpAddr = FileUtils.isIpAddress(request.getHost());
                InetAddress[] result = null;
                // IP-literal hosts are answered from the cache when present, skipping any
                // strategy.
                if (isIpAddr) {
                    result = cache.get(request.getHost());
                    if (result != null) {
                        request.setAddresses(result);
                    }
                }
                if (result == null) {
                    if (request.getMode() == ResolveMode.ASYNC_DNS_RESOLVE) {
                        // Reasons to abandon the asynchronous path: 1 empty, "0" or localhost
                        // host, 2 host not matching hostPattern, 3 IPv6 local address, 4 IP
                        // literal; the first that applies wins.
                        int reason = 0;
                        String host = request.getHost();
                        if (host == null || host.length() == 0 || host.equals("0") || host.equals("localhost")) {
                            reason = 1;
                        } else if (!hostPattern.matcher(host).matches()) {
                            reason = 2;
                        } else if (this.hasIpv6) {
                            reason = 3;
                        } else if (FileUtils.isIpAddress(host)) {
                            reason = 4;
                        }
                        // The skipped attempt is logged in history with error 3, then reset clears
                        // that error before the system resolver runs.
                        if (reason > 0) {
                            request.setError(3, "TYPE_" + reason);
                            request.addHistory();
                            request.setMode(ResolveMode.SYSTEM_DNS_RESOLVE);
                            request.reset();
                        }
                    }
                    // A non-blocking request that would need the system resolver fails here with
                    // code 3.
                    if (!request.isBlocking() && request.getMode() == ResolveMode.SYSTEM_DNS_RESOLVE) {
                        throw request.setError(3, "SYSTEM_AYSNC");
                    }
                    DnsStrategy dnsStrategy;
                    switch (request.getMode()) {
                        case SYSTEM_DNS_RESOLVE:
                            dnsStrategy = SystemResolver.INSTANCE;
                            break;
                        case ASYNC_DNS_RESOLVE:
                            if (this.networkAvailable) {
                                DnsStrategy dnsStrategy2 = AsyncDnsResolver.getInstance();
                                dnsStrategy = dnsStrategy2;
                                break;
                            }
                            throw request.setError(6, "NO_NETWORK");
                        default:
                            throw request.setError(3, "UNKOWN STRATEGY:" + request.getMode());
                    }
                    result = dnsStrategy.resolve(request);
                    if (isIpAddr) {
                        cache.put(request.getHost(), result);
                    }
                }
                // Non-blocking successes add no history entry here.
                if (request.isBlocking()) {
                    request.addHistory();
                    if (!isIpAddr) {
                        DnsFailureRecorder.getInstance().record(request);
                    }
                }
                return result;
            } catch (UnknownHostException e) {
                request.addHistory();
                if (!request.isBlocking()) {
                    request.notifyCallback();
                } else {
                    if (RetryPolicy.getInstance().shouldRetry(request)) {
                        continue;
                    }
                    DnsFailureRecorder.getInstance().record(request);
                }
                if (e instanceof DnsException) {
                    ((DnsException) e).setExtraInfo(request.toString());
                }
                throw e;
            }
        }
    }

/**
 * Without an active network only networkAvailable changes; servers and the IPv6 flag keep their
 * earlier values.
 */
public final void refreshDnsServers() {
        NetworkInfo activeInfo = NetworkConfig.getInstance().getActiveNetworkInfo();
        this.networkAvailable = activeInfo != null;
        if (activeInfo != null) {
            setDnsServer(DnsServerType.MAIN_DNS_SERVER, getSystemProperty("net.dns1"));
            setDnsServer(DnsServerType.SUB_DNS_SERVER, getSystemProperty("net.dns2"));
            this.hasIpv6 = isIpv6Only();
        }
    }

private static boolean isIpv6Only() {
        try {
            InetAddress addr = InetAddress.getLocalHost();
            if (addr != null && (addr instanceof Inet6Address)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

/**
 * Reads a hidden platform property by reflection; any failure yields null, which leaves the
 * earlier server in place.
 */
private static String getSystemProperty(String key) {
        try {
            Class c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception e) {
            String errorText = "Fail :" + Log.getStackTraceString(e);
            return null;
        }
    }

public final InetSocketAddress getServerAddress(DnsServerType type) {
        return type == DnsServerType.MAIN_DNS_SERVER ? this.mainServer : type == DnsServerType.SUB_DNS_SERVER ? this.subServer : null;
    }

/**
 * Port 53 is the standard DNS port; a null or invalid address throws inside the try and the
 * previous server stays.
 */
private void setDnsServer(DnsServerType type, String addr) {
        try {
            InetSocketAddress socketAddress = new InetSocketAddress(addr, 53);
            if (type == DnsServerType.MAIN_DNS_SERVER) {
                this.mainServer = socketAddress;
            } else if (type == DnsServerType.SUB_DNS_SERVER) {
                this.subServer = socketAddress;
            }
        } catch (Exception e) {
            String errorText = "Fail :" + Log.getStackTraceString(e);
        }
    }

@Override
public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                if (msg.obj != null && (msg.obj instanceof DnsRequest)) {
                    try {
                        resolveInternal((DnsRequest) msg.obj);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            default:
                if (msg.what >= 5000 && msg.what <= 5999 && msg.obj != null && (msg.obj instanceof DnsMessageHandler)) {
                    ((DnsMessageHandler) msg.obj).handleMessage(msg);
                    return;
                }
                return;
        }
    }

/**
 * Reuses the caller's Message as timeout code 5001, delivered after 7000 ms to its
 * DnsMessageHandler.
 */
public static void scheduleTimeout(Message msg) {
        if (msg != null) {
            msg.what = 5001;
            instance.sendMessageDelayed(msg, 7000);
        }
    }

/**
 * Removes every pending 5001 message, whichever request scheduled it.
 */
public static void cancelTimeout() {
        instance.removeMessages(5001);
    }
}
