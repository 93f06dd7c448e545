/*
 * Reports font events together with the Android release string and the default locale, and flushes
 * after each call. There is no switch or limit, so every call to reportFont produces a record.
 */
package com.MelvaLor.business.stat;

import android.os.Build;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;

import java.util.Locale;

public final class FontExStat
{
    private StatRecordList fontStat;
    private int freeCount;
    private static FontExStat instance = new FontExStat();

    private FontExStat()
    {
        freeCount = 0;
        fontStat = new StatRecordList(
                StatCategory.CORE_STAT, "core_fontex_stat");
    }

    public static FontExStat getInstance()
    {
        return instance;
    }

    public final void reportFont(String url, String info)
    {
        StatRecord item = StatRecordList.newRecord();
        item.put("info", info);
        item.put("sys_ver", Build.VERSION.RELEASE);
        item.put("l_lang", Locale.getDefault().toString());
        item.put("url", url);
        fontStat.add(item);
        freeCount++;
        // The counter is 1 here, so the flush below runs on every call.
        if (freeCount > 0) {
            fontStat.flush();
            freeCount = 0;
        }
    }
}
