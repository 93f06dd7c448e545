/*
 * Turns finished requests into traffic statistics and watches each tab for repeated large requests
 * to one host. reportTraffic is the entry point. It first runs the per-tab check. When stats are
 * on, it then picks a counter key from the proxy flag and result code, and adds a dated host
 * record to a list that is flushed every 30 reports. For large samples it asks a per-URL
 * RequestThrottle whether to append a detailed text line, with hourly caps. The limits come from
 * WebSettings once, in the constructor. Most state sits behind this instance's lock, with separate
 * locks on the batcher, the lists and the throttle map.
 */
package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.business.core.TrafficController;
import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.business.stat.collect.record.StatTextLog;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.events.StateNotifier;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebViewRegistry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public final class NetworkStatManager {
    /**
     * The four tables map a request result code to a counter key. They are static but filled in
     * the constructor, which getInstance runs once. Codes 0 and 1, 6 and 13, 7 and 8, and 9 to 12
     * together with 15 each share a key. A code not listed yields no key, so reportTraffic records
     * no counter or row for it.
     */
    private static final HashMap<Integer, String> directCodes;
    private static final HashMap<Integer, String> proxyCodesSecure;
    private static final HashMap<Integer, String> directCodesSecure;
    private static final HashMap<Integer, String> proxyCodes;
    private static NetworkStatManager instance;
    /**
     * Accumulates counter values; every recordValue call goes through it and is stored divided by
     * 1000.
     */
    private StatBatcher valueBatcher;
    /**
     * Per-request rows with host, proxy flag, date and hour columns plus a size; the list is
     * flushed when the batcher reaches its 30th report.
     */
    private StatRecordList trafficStat;
    /**
     * Text log of detailed lines separated by '|', flushed after each append.
     */
    private StatTextLog trafficStat2;
    private boolean statEnabled;
    private boolean proxyStatEnabled;
    /**
     * minSampleCount and maxSampleCount are passed to RequestThrottle.checkLimit as its window in
     * minutes and its hit limit; minSampleSize is in KB.
     */
    private int minSampleCount;
    private int maxSampleCount;
    private int minSampleSize;
    /**
     * Start of the current hour. Within it, reportCount, trafficReportCount and reportBytes cap
     * the text log at 5 lines of each kind and under 2048 characters in total.
     */
    private long lastResetTime;
    private int reportCount;
    private int trafficReportCount;
    private int reportBytes;
    /**
     * Window for the per-tab check. It is read in minutes and converted to milliseconds by
     * loadMaliciousConfig; the minimum size below is in KB.
     */
    private int maliciousWindowMinutes;
    private int maliciousHitLimit;
    private int maliciousMinSize;
    /**
     * Throttles keyed by the final URL's hashCode, shared across instances, and cleared outright
     * once the map holds more than 100 entries.
     */
    private static final HashMap<Integer, RequestThrottle> hostThrottles;
    /**
     * Maps tab id to host key to request times from SystemClock.elapsedRealtime, oldest first
     * because times are only ever appended.
     */
    HashMap<Integer, HashMap<String, LinkedList<Long>>> hostRequestTimes;
    private int mode;

    static {
        directCodes = new HashMap();
        proxyCodesSecure = new HashMap();
        directCodesSecure = new HashMap();
        proxyCodes = new HashMap();
        hostThrottles = new HashMap();
    }

    /**
     * The defaults set here stay in force when the WebSettings values are missing or rejected;
     * loadSwitches and loadMaliciousConfig overwrite them otherwise.
     */
    private NetworkStatManager() {
        this.valueBatcher = new StatBatcher(this);
        this.trafficStat = new StatRecordList(StatCategory.CORE_STAT, "u3jz_ts", "ht", "pr", "td", "th");
        this.trafficStat2 = new StatTextLog(StatCategory.CORE_STAT, "u3jz_ts2", "", "|");
        this.statEnabled = false;
        this.proxyStatEnabled = false;
        this.minSampleCount = 5;
        this.maxSampleCount = 10;
        this.minSampleSize = 100;
        this.lastResetTime = System.currentTimeMillis();
        this.reportCount = 0;
        this.trafficReportCount = 0;
        this.reportBytes = 0;
        this.maliciousWindowMinutes = 5;
        this.maliciousHitLimit = 10;
        this.maliciousMinSize = 100;
        this.hostRequestTimes = new HashMap();
        this.statEnabled = NetworkConfig.getInstance().isTrafficStatEnabled();
        loadSwitches();
        loadMaliciousConfig();
        directCodes.put(Integer.valueOf(0), "h_161");
        directCodes.put(Integer.valueOf(1), "h_161");
        directCodes.put(Integer.valueOf(2), "h_162");
        directCodes.put(Integer.valueOf(3), "h_163");
        directCodes.put(Integer.valueOf(4), "h_164");
        directCodes.put(Integer.valueOf(5), "h_165");
        directCodes.put(Integer.valueOf(6), "h_166");
        directCodes.put(Integer.valueOf(13), "h_166");
        directCodes.put(Integer.valueOf(7), "h_167");
        directCodes.put(Integer.valueOf(8), "h_167");
        directCodes.put(Integer.valueOf(9), "h_168");
        directCodes.put(Integer.valueOf(10), "h_168");
        directCodes.put(Integer.valueOf(11), "h_168");
        directCodes.put(Integer.valueOf(12), "h_168");
        directCodes.put(Integer.valueOf(15), "h_168");
        directCodes.put(Integer.valueOf(14), "h_169");
        directCodes.put(Integer.valueOf(16), "h_170");
        proxyCodesSecure.put(Integer.valueOf(0), "h_171");
        proxyCodesSecure.put(Integer.valueOf(1), "h_171");
        proxyCodesSecure.put(Integer.valueOf(2), "h_172");
        proxyCodesSecure.put(Integer.valueOf(3), "h_173");
        proxyCodesSecure.put(Integer.valueOf(4), "h_174");
        proxyCodesSecure.put(Integer.valueOf(5), "h_175");
        proxyCodesSecure.put(Integer.valueOf(6), "h_176");
        proxyCodesSecure.put(Integer.valueOf(13), "h_176");
        proxyCodesSecure.put(Integer.valueOf(7), "h_177");
        proxyCodesSecure.put(Integer.valueOf(8), "h_177");
        proxyCodesSecure.put(Integer.valueOf(9), "h_178");
        proxyCodesSecure.put(Integer.valueOf(10), "h_178");
        proxyCodesSecure.put(Integer.valueOf(11), "h_178");
        proxyCodesSecure.put(Integer.valueOf(12), "h_178");
        proxyCodesSecure.put(Integer.valueOf(15), "h_178");
        proxyCodesSecure.put(Integer.valueOf(14), "h_179");
        proxyCodesSecure.put(Integer.valueOf(16), "h_180");
        directCodesSecure.put(Integer.valueOf(0), "h_181");
        directCodesSecure.put(Integer.valueOf(1), "h_181");
        directCodesSecure.put(Integer.valueOf(2), "h_182");
        directCodesSecure.put(Integer.valueOf(3), "h_183");
        directCodesSecure.put(Integer.valueOf(4), "h_184");
        directCodesSecure.put(Integer.valueOf(5), "h_185");
        directCodesSecure.put(Integer.valueOf(6), "h_186");
        directCodesSecure.put(Integer.valueOf(13), "h_186");
        directCodesSecure.put(Integer.valueOf(7), "h_187");
        directCodesSecure.put(Integer.valueOf(8), "h_187");
        directCodesSecure.put(Integer.valueOf(9), "h_188");
        directCodesSecure.put(Integer.valueOf(10), "h_188");
        directCodesSecure.put(Integer.valueOf(11), "h_188");
        directCodesSecure.put(Integer.valueOf(12), "h_188");
        directCodesSecure.put(Integer.valueOf(15), "h_188");
        directCodesSecure.put(Integer.valueOf(14), "h_189");
        directCodesSecure.put(Integer.valueOf(16), "h_190");
        proxyCodes.put(Integer.valueOf(0), "h_191");
        proxyCodes.put(Integer.valueOf(1), "h_191");
        proxyCodes.put(Integer.valueOf(2), "h_192");
        proxyCodes.put(Integer.valueOf(3), "h_193");
        proxyCodes.put(Integer.valueOf(4), "h_194");
        proxyCodes.put(Integer.valueOf(5), "h_195");
        proxyCodes.put(Integer.valueOf(6), "h_196");
        proxyCodes.put(Integer.valueOf(13), "h_196");
        proxyCodes.put(Integer.valueOf(7), "h_197");
        proxyCodes.put(Integer.valueOf(8), "h_197");
        proxyCodes.put(Integer.valueOf(9), "h_198");
        proxyCodes.put(Integer.valueOf(10), "h_198");
        proxyCodes.put(Integer.valueOf(11), "h_198");
        proxyCodes.put(Integer.valueOf(12), "h_198");
        proxyCodes.put(Integer.valueOf(15), "h_198");
        proxyCodes.put(Integer.valueOf(14), "h_199");
        proxyCodes.put(Integer.valueOf(16), "h_200");
    }

    /**
     * Forwards to the batcher, which stores value / 1000. Callers pass 1000 to count one event, or
     * a byte total to add bytes in thousands; 2500 bytes adds 2.5.
     */
    public final synchronized void recordValue(String key, long value) {
        this.valueBatcher.addValue(key, value);
    }

    /**
     * Creates the manager on the first call; the class lock keeps two threads from both
     * constructing it.
     */
    public static synchronized NetworkStatManager getInstance() {
        NetworkStatManager networkStatManager;
        synchronized (NetworkStatManager.class) {
            if (instance == null) {
                instance = new NetworkStatManager();
            }
            networkStatManager = instance;
        }
        return networkStatManager;
    }

    /**
     * Expects at least four ';'-separated integers: proxy switch (nonzero is on), min sample
     * count, max sample count and min sample size in KB. Fields past the fourth are ignored, and
     * with fewer than four all defaults stay. A parse error stops parsing, so fields before a bad
     * one stay applied and the rest keep their defaults.
     */
    private synchronized void loadSwitches() {
        String stringValue = WebSettings.getInstance().getStringValue("NetworkTrafficStaticSwitch");
        if (stringValue != null) {
            String[] split = stringValue.split(";");
            if (split.length >= 4) {
                int i = 0;
                while (i < 4) {
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(split[i].trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    switch (i) {
                        case 0:
                            this.proxyStatEnabled = parseInt != 0;
                            break;
                        case 1:
                            this.minSampleCount = parseInt;
                            break;
                        case 2:
                            this.maxSampleCount = parseInt;
                            break;
                        default:
                            this.minSampleSize = parseInt;
                            break;
                    }
                    i++;
                }
            }
        }
    }

    /**
     * Reads malicious_traffic as exactly three '|'-separated integers: window minutes, hit limit
     * and minimum size in KB, such as 5|10|100. Returns true only if all three parse, the window
     * is 1 to 1440, the limit is above 1 and the size is above 0. Fields parsed before a failure
     * are already stored, which is why loadMaliciousConfig resets all three when this returns
     * false.
     */
    private boolean parseMaliciousConfig() {
        int i = 0;
        boolean z = false;
        String stringValue = WebSettings.getInstance().getStringValue("malicious_traffic");
        if (stringValue != null) {
            String[] split = stringValue.split("\\|");
            if (split.length == 3) {
                int i2 = 0;
                while (i2 < 3) {
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(split[i2].trim());
                    } catch (Exception e) {
                        return z;
                    }
                    switch (i2) {
                        case 0:
                            this.maliciousWindowMinutes = parseInt;
                            break;
                        case 1:
                            this.maliciousHitLimit = parseInt;
                            break;
                        default:
                            this.maliciousMinSize = parseInt;
                            break;
                    }
                    i2++;
                }
                if (this.maliciousWindowMinutes > 0 && this.maliciousWindowMinutes <= 1440 && this.maliciousHitLimit > 1 && this.maliciousMinSize > 0) {
                    i = 1;
                }
                if (i != 0) {
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Always leaves the window in milliseconds, so 5 minutes becomes 300000, and drops all tab
     * history.
     */
    private synchronized void loadMaliciousConfig() {
        if (!parseMaliciousConfig()) {
            this.maliciousWindowMinutes = 5;
            this.maliciousHitLimit = 10;
            this.maliciousMinSize = 100;
        }
        // minutes to milliseconds
        this.maliciousWindowMinutes *= 60000;
        this.hostRequestTimes.clear();
    }

    /**
     * Counts a request toward its tab and host only when the network type is 2 and the total bytes
     * j reach maliciousMinSize KB; the default of 100 gives 102400. The tab must also have a
     * non-negative id and a view that is not destroyed. Each counted call prunes expired times
     * across all tabs and hosts, removing hosts and tabs left empty. Once the current tab and host
     * hold maliciousHitLimit times within the window, each further request reports again.
     */
    private synchronized void checkMalicious(ConnectRequest connectRequest, long j) {
        if (NetworkConfig.getInstance().getNetworkType() == 2 && j >= ((long) (this.maliciousMinSize * 1024))) {
            int tabId = connectRequest.tabId;
            if (tabId >= 0 && !WebViewRegistry.isViewDestroyed(tabId)) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                String hostKey = connectRequest.getHostKey();
                HashMap hashMap = (HashMap) this.hostRequestTimes.get(Integer.valueOf(tabId));
                if (hashMap == null) {
                    hashMap = new HashMap();
                    this.hostRequestTimes.put(Integer.valueOf(tabId), hashMap);
                }
                int i = 0;
                // The first request for this host starts its list with the current time; i marks
                // that case so the scan below does not add the time twice.
                if (((LinkedList) hashMap.get(hostKey)) == null) {
                    LinkedList linkedList = new LinkedList();
                    linkedList.add(Long.valueOf(elapsedRealtime));
                    hashMap.put(hostKey, linkedList);
                    i = 1;
                }
                // Keys are copied to arrays first so entries can be removed from the maps while
                // scanning.
                Object[] toArray = this.hostRequestTimes.keySet().toArray();
                int length = toArray.length;
                int i2 = 0;
                while (i2 < length) {
                    Integer num = (Integer) toArray[i2];
                    HashMap hashMap2 = (HashMap) this.hostRequestTimes.get(num);
                    Object[] toArray2 = hashMap2.keySet().toArray();
                    int length2 = toArray2.length;
                    for (int i3 = 0; i3 < length2; i3++) {
                        String str = (String) toArray2[i3];
                        LinkedList linkedList2 = (LinkedList) hashMap2.get(str);
                        Iterator it = linkedList2.iterator();
                        // Times are in arrival order, so pruning stops at the first one still
                        // inside the window. With a 300000 ms window, a time exactly 300000 ms old
                        // is removed and one 299999 ms old stays.
                        while (it.hasNext() && elapsedRealtime - ((Long) it.next()).longValue() >= ((long) this.maliciousWindowMinutes)) {
                            it.remove();
                        }
                        if (linkedList2.size() == 0) {
                            hashMap2.remove(str);
                        } else if (num.intValue() == tabId && hostKey.equals(str)) {
                            if (i == 0) {
                                linkedList2.add((Long) Long.valueOf(elapsedRealtime));
                            }
                            // With the default limit of 10, the tenth request within five minutes
                            // reports, and so does each later one while ten or more times remain.
                            if (linkedList2.size() >= this.maliciousHitLimit) {
                                MaliciousReporter.getInstance().report(num.intValue(), connectRequest.getTarget().getHostName());
                            }
                        }
                    }
                    if (hashMap2.size() == 0) {
                        this.hostRequestTimes.remove(num);
                    }
                    i2++;
                }
            }
        }
    }

    private synchronized void clearRecords() {
        this.hostRequestTimes.clear();
    }

    /**
     * Drops the request history of the tab whose id is i and leaves other tabs untouched.
     */
    public final synchronized void clearCode(int i) {
        this.hostRequestTimes.remove(Integer.valueOf(i));
    }

    /**
     * j and j2 are two byte counts for one request, and their sum drives the per-tab check and
     * every size test here. Only the per-tab check runs when stats are off. With proxy stats off,
     * only TrafficController receives the bytes.
     */
    public final void reportTraffic(ConnectRequest connectRequest, long j, long j2) {
        checkMalicious(connectRequest, j + j2);
        if (this.statEnabled && connectRequest != null) {
            boolean isProxy = connectRequest.isProxy();
            int code = connectRequest.getCode();
            TrafficController.getInstance().recordTraffic(isProxy, code, j, j2);
            if (this.proxyStatEnabled) {
                String hostName;
                String finalUrl;
                // For proxied requests the host comes from the final URL, or is empty when that
                // URL does not parse. Direct requests use the target host and the request URL.
                if (isProxy) {
                    finalUrl = connectRequest.getRequestInfo().getFinalUrl();
                    URL url = null;
                    try {
                        url = new URL(finalUrl);
                    } catch (MalformedURLException e) {
                    }
                    hostName = url != null ? url.getHost() : "";
                } else {
                    hostName = connectRequest.getTarget().getHostName();
                    finalUrl = connectRequest.getUrl();
                }
                // A null URL ends reporting here, after TrafficController has already been
                // updated.
                if (finalUrl != null) {
                    boolean isEnabled = StateNotifier.getInstance().isEnabled();
                    String referrer = connectRequest.getRequestInfo().getReferrer();
                    boolean boolValue = WebSettings.getInstance().getBoolValue("u3jz_img_2_proxy");
                    String str = null;
                    String str2 = null;
                    // From here on, j2 holds the total of both counts.
                    j2 += j;
                    if (isProxy) {
                        // The table depends on both the proxy flag and StateNotifier.isEnabled.
                        // Proxied requests use proxyCodesSecure when enabled and proxyCodes
                        // otherwise; direct requests use directCodes when enabled and
                        // directCodesSecure otherwise.
                        if (isEnabled) {
                            str = (String) proxyCodesSecure.get(Integer.valueOf(code));
                        } else {
                            str = (String) proxyCodes.get(Integer.valueOf(code));
                        }
                        // Codes 0 and 14 add a second counter. Code 6 adds extra counters only
                        // when the u3jz_img_2_proxy setting is on, and for proxied requests only
                        // if the request was redirected.
                        if (code == 0) {
                            str2 = "h_259";
                        } else if (code == 14) {
                            str2 = "h_261";
                        } else if (code != 6 || !boolValue) {
                            str2 = null;
                        } else if (connectRequest.getRequestInfo().isRedirected()) {
                            recordValue("h_270", 1000);
                            recordValue("h_273", j2);
                            String origin = connectRequest.getRequestInfo().getOrigin();
                            // The domain counters are added when the referrer, the final URL or
                            // the origin contains the fixed domain suffix.
                            if ((referrer != null && referrer.contains(".baidu.com")) || ((finalUrl != null && finalUrl.contains(".baidu.com")) || (origin != null && origin.contains(".baidu.com")))) {
                                recordValue("h_271", 1000);
                                recordValue("h_272", j2);
                            }
                        }
                    } else {
                        if (isEnabled) {
                            str = (String) directCodes.get(Integer.valueOf(code));
                        } else {
                            str = (String) directCodesSecure.get(Integer.valueOf(code));
                        }
                        // Unlike the proxy branch, a direct code 6 counts h_270 without requiring
                        // a redirect and without adding the total to h_273.
                        if (code == 0) {
                            str2 = "h_258";
                        } else if (code == 14) {
                            str2 = "h_260";
                        } else if (code != 6 || !boolValue) {
                            str2 = null;
                        } else {
                            recordValue("h_270", 1000);
                            String origin2 = connectRequest.getRequestInfo().getOrigin();
                            if ((referrer != null && referrer.contains(".baidu.com")) || ((finalUrl != null && finalUrl.contains(".baidu.com")) || (origin2 != null && origin2.contains(".baidu.com")))) {
                                recordValue("h_271", 1000);
                                recordValue("h_272", j2);
                            }
                        }
                    }
                    // Secure requests add to their own pair of counters whenever the same setting
                    // is on, whatever their code.
                    if (boolValue && connectRequest.getRequestInfo().isSecure()) {
                        recordValue("h_275", 1000);
                        recordValue("h_276", j2);
                    }
                    // Only codes found in the chosen table go further. The total goes to the
                    // code's key and to h_160, and the row and sample checks follow.
                    if (str != null) {
                        recordValue(str, j2);
                        recordValue("h_160", j2);
                        if (str2 != null) {
                            recordValue(str2, 1000);
                        }
                        StatRecord newRecord = StatRecordList.newRecord();
                        newRecord.put("ht", hostName);
                        newRecord.put("pr", isProxy ? "1" : "0");
                        // month and day as "MMdd", hour as "HH"
                        Calendar instance2 = Calendar.getInstance();
                        // Calendar months start at 0, hence the +1; March 7 at 9:05 gives td 0307
                        // and th 09. From here str2 holds this date, not the second counter key.
                        int i = instance2.get(2) + 1;
                        str2 = i < 10 ? "0" + i : "" + i;
                        i = instance2.get(5);
                        str2 = i < 10 ? str2 + "0" + i : str2 + i;
                        int i2 = instance2.get(11);
                        String str3 = i2 < 10 ? "0" + i2 : "" + i2;
                        newRecord.put("td", str2);
                        newRecord.put("th", str3);
                        newRecord.put("ds", j2);
                        boolean countAndFlush;
                        // Every report counts toward the batcher. On its 30th, the batcher flushes
                        // its counters and returns true, and the host list is flushed in the same
                        // pass.
                        synchronized (this.valueBatcher) {
                            countAndFlush = this.valueBatcher.countAndFlush();
                        }
                        synchronized (this.trafficStat) {
                            this.trafficStat.add(newRecord);
                            if (countAndFlush) {
                                this.trafficStat.flush();
                            }
                        }
                        boolean z = false;
                        // Only samples of at least minSampleSize KB reach the throttle (100 gives
                        // 102400 bytes), and cached proxied responses never do.
                        if (!(isProxy && connectRequest.getRequestInfo().isCached()) && j2 >= ((long) (this.minSampleSize * 1024))) {
                            synchronized (hostThrottles) {
                                int hashCode = finalUrl.hashCode();
                                // A throttle is created for a new URL hash and stored right away,
                                // since a new throttle is never blocked. An existing one stays in
                                // the map while blocked, so its window keeps running.
                                RequestThrottle requestThrottle = (RequestThrottle) hostThrottles.get(Integer.valueOf(hashCode));
                                if (requestThrottle == null) {
                                    requestThrottle = new RequestThrottle(this);
                                }
                                requestThrottle.increment();
                                if (!requestThrottle.isBlocked()) {
                                    hostThrottles.put(Integer.valueOf(hashCode), requestThrottle);
                                }
                                // With the defaults 5 and 10, this turns true on the tenth large
                                // sample of one URL within five minutes, and only once in that
                                // window.
                                z = requestThrottle.checkLimit(this.minSampleCount, this.maxSampleCount);
                                // Past 100 URLs every throttle is discarded, which restarts all
                                // counts.
                                if (hostThrottles.size() > 100) {
                                    hostThrottles.clear();
                                }
                            }
                        }
                        // A sample over 5242880 bytes (5 × 1024 × 1024) is reported as its own
                        // kind when the throttle did not fire, so one line is never tagged both
                        // ways.
                        boolean z2 = !z && j2 > 5242880L;
                        if (z || z2) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("ht:").append(hostName);
                            stringBuilder.append(";pr:").append(isProxy ? "1" : "0");
                            stringBuilder.append(";td:").append(str2);
                            stringBuilder.append(";th:").append(str3);
                            stringBuilder.append(";ur:").append(finalUrl);
                            URL url2 = null;
                            try {
                                url2 = new URL(referrer);
                            } catch (MalformedURLException e2) {
                            }
                            stringBuilder.append(";rh:").append(url2 != null ? url2.getHost() : "");
                            stringBuilder.append(";ru:").append(referrer);
                            stringBuilder.append(";ds:").append(j2);
                            stringBuilder.append(";tp:").append(z ? "2" : "3");
                            // A line is appended only if the hour's total stays under 2048
                            // characters and its kind has fewer than 5 lines this hour. Otherwise
                            // it is dropped, not kept for later.
                            int length = stringBuilder.toString().length();
                            if (this.reportBytes + length < 2048) {
                                if ((z && this.reportCount < 5) || (z2 && this.trafficReportCount < 5)) {
                                    this.trafficStat2.append(stringBuilder.toString());
                                    synchronized (this.trafficStat2) {
                                        this.trafficStat2.flush();
                                    }
                                    if (z) {
                                        this.reportCount++;
                                    }
                                    if (z2) {
                                        this.trafficReportCount++;
                                    }
                                    this.reportBytes += length;
                                }
                            }
                        }
                        // The hourly caps reset only when a report gets this far after more than
                        // 3600000 ms, so a quiet hour delays the reset until the next sample that
                        // reaches this point.
                        if (System.currentTimeMillis() - this.lastResetTime > 3600000) {
                            this.lastResetTime = System.currentTimeMillis();
                            this.reportCount = 0;
                            this.trafficReportCount = 0;
                            this.reportBytes = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops all tab history and rereads the enable flag and traffic mode. The switch values and
     * malicious-traffic limits keep what was read at construction.
     */
    public final void onSettingsChanged() {
        clearRecords();
        this.statEnabled = NetworkConfig.getInstance().isTrafficStatEnabled();
        int trafficMode = NetworkConfig.getInstance().getTrafficMode();
        synchronized (this) {
            this.mode = trafficMode;
        }
    }
}
