/*
 * Sends one statistics record per reported redirect through a lazily created singleton.
 * reportRedirect puts the host, target and extra strings into a single reused StatRecord under
 * short keys, then sends it. The constructor sets the enabled flag to true and nothing shown
 * clears it, so every call sends.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;

public final class NetRedirectReporter {
    private static NetRedirectReporter instance = null;
    private int redirectCount = 0;
    private StatRecord redirectStat;
    private boolean enabled;

    private NetRedirectReporter() {
        this.redirectStat = new StatRecord(StatCategory.CORE_STAT, "u3jz_net_redirect");
        this.enabled = true;
    }

    public static synchronized NetRedirectReporter getInstance() {
        if (instance == null) {
            instance = new NetRedirectReporter();
        }
        return instance;
    }

    public final synchronized void reportRedirect(String host, String target, String extra) {
        if (this.enabled) {
            String message = "unexp redirect host=" + host + ",target=" + target + ",extra=" + extra;
            this.redirectStat.put("ht", host);
            this.redirectStat.put("tar", target);
            this.redirectStat.put("ex", extra);
            this.redirectStat.send();
        }
    }
}
