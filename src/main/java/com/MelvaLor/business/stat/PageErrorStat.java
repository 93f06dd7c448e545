/*
 * Reports page errors through one lazily created instance and sends each report immediately.
 * reportError ignores null or empty input. It then picks the counter or the text log by the
 * current connection state.
 */
package com.MelvaLor.business.stat;

import android.text.TextUtils;

import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatCounter;
import com.MelvaLor.business.stat.collect.record.StatTextLog;

/**
 * Records error pages; when the network check fails only a counter is bumped.
 */
public final class PageErrorStat
{
    private StatTextLog errorStat;
    private StatCounter counterStat;
    private static PageErrorStat instance = null;

    private PageErrorStat()
    {
        errorStat = new StatTextLog(
                StatCategory.CORE_STAT, "u3jz_err_page", "",
                "|");
        counterStat = new StatCounter();
    }

    public static PageErrorStat getInstance()
    {
        if (instance == null) {
            instance = new PageErrorStat();
        }
        return instance;
    }

    public final void reportError(String str)
    {
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }

        if (!NetworkConfig.getInstance().isConnected()) {
            counterStat.increment("h_300");
            counterStat.flush();
        } else {
            // An error seen while connected is logged as text with a fixed prefix, so abc is
            // stored as TM:0 ;abc.
            errorStat.append("TM:0 ;" + str);
            errorStat.flush();
        }
    }
}
