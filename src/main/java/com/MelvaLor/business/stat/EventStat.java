/*
 * Samples user events per url into a stat list and keeps the volume small. recordEvent drops
 * events when the collection switch is off, when a url was already seen three times for that type,
 * or once too many distinct urls are tracked. Otherwise it builds a record and flushes the list
 * after every third stored record. The counters and the url set belong to the single instance and
 * are never reset, so these limits hold for the life of the process.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class EventStat
{
    private StatRecordList eventStat;
    private int flushCounter;
    private boolean enable;
    private Set<String> generalUrlSet;
    private Map<String, Integer>[] generalCopyUrlCount;
    private static EventStat instance = null;

    private EventStat()
    {
        eventStat = new StatRecordList(
                StatCategory.CORE_STAT, "u3xr_event_stat",
                "url");

        flushCounter = 0;
        enable = true;
        generalUrlSet = new HashSet<String>();
        // Holds one count map per event type. The type argument i indexes this array, so it must
        // be 0, 1 or 2, or the lookup throws ArrayIndexOutOfBoundsException.
        generalCopyUrlCount = new Map[3];

        WebSettings settings = WebSettings.getInstance();

        // This replaces the default set above. The switch is read only here, so later changes to
        // the setting do not reach this instance.
        enable = settings.getBoolValue("Event_Collect_Switch");
        for (int i = 0; i < 3; i++) {
            generalCopyUrlCount[i] = new HashMap<String, Integer>();
        }
    }

    public static EventStat getInstance()
    {
        if (instance == null) {
            instance = new EventStat();
        }
        return instance;
    }

    public final void recordEvent(String str, int i, int j, int k)
    {
        if (!enable || null == str) {
            return;
        }

        // each url is reported at most three times per type, and only while few urls are tracked
        if (null != generalCopyUrlCount && null != generalCopyUrlCount[i]
                && generalUrlSet.size() <= 10) {
            if (generalCopyUrlCount[i].containsKey(str)) {
                // For one url and type the count goes 1, 2, 3. The fourth call sees 3 and returns
                // before counting again.
                if (generalCopyUrlCount[i].get(str) > 2) {
                    return;
                }
                generalCopyUrlCount[i].put(str, generalCopyUrlCount[i].get(str) + 1);
            } else {
                generalCopyUrlCount[i].put(str, 1);
            }
            // The size test runs before the url is added. With 10 urls tracked, an 11th new url
            // still passes and grows the set to 11, and every later event is then dropped.
            if (!generalUrlSet.contains(str)) {
                generalUrlSet.add(str);
            }
        } else {
            return;
        }
        String urlTemp = str;
        // A url longer than 48 characters is cut to its first 47.
        if (urlTemp.length() > 48) {
            urlTemp = urlTemp.substring(0, 47);
        }
        StatRecord item = StatRecordList.newRecord();
        item.put("url", urlTemp);
        item.accumulate("c", 1);
        item.accumulate("tp", Integer.toString(i) + "|");
        item.accumulate("et", Integer.toString(j) + "|");
        item.accumulate("ct", Integer.toString(k) + "|");
        eventStat.add(item);

        // Events dropped by the filters above do not advance this counter.
        flushCounter++;
        if (flushCounter >= 3) {
            eventStat.flush();
            flushCounter = 0;
        }
    }
}
