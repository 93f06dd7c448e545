/*
 * Reports flash video playback data as one record per call and sends each record at once. The
 * single instance is created with the class and reads the FlashVideoSwitch setting only then.
 * Reports are built only when that setting equalled 1; otherwise reportFlash does nothing.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.webkit.WebSettings;

public final class FlashVideoStat
{
    StatRecordList flashStat;
    boolean enabled;
    private static FlashVideoStat instance = new FlashVideoStat();

    private FlashVideoStat()
    {
        flashStat = new StatRecordList(
                StatCategory.CORE_STAT, "u3js_fv");
        enabled = false;

        WebSettings settings = WebSettings.getInstance();
        // If there is no settings instance, reporting stays off instead of throwing.
        if (null != settings
                && settings.getIntValue("FlashVideoSwitch") == 1) {
            enabled = true;
        }
    }

    public static FlashVideoStat getInstance()
    {
        return instance;
    }

    public final void reportFlash(String base, String host, String slt,
            String elt, String sz, String fallback, int flag)
    {
        if (enabled) {
            StatRecord item = StatRecordList.newRecord();
            item.put("base", base);
            item.put("host", host);
            item.put("slt", slt);
            item.put("elt", elt);
            item.put("sz", sz);
            item.put("fb", fallback);
            item.put("flag", flag);
            flashStat.add(item);
            // The flush follows every add, so records are never batched.
            flashStat.flush();
        }
    }
}
