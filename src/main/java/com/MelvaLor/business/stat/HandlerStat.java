/*
 * Reports timing data for message handlers and sends it in batches of five. The
 * Handler_Collect_Switch setting is read on each call, so turning it off stops reporting at once.
 * A static flag decides whether the current page url is attached. The url goes with the first slow
 * handler that sees a non-empty url, and after that only with very slow ones.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.utils.PageState;
import com.MelvaLor.webkit.WebSettings;

public final class HandlerStat
{
    private StatRecordList handlerStat;
    private static boolean needUrl = true;
    private int freeCount;
    private static HandlerStat instance = new HandlerStat();

    private HandlerStat()
    {
        freeCount = 0;
        handlerStat = new StatRecordList(
                StatCategory.CORE_STAT, "u3xr_handler_stat");
    }

    public static HandlerStat getInstance()
    {
        return instance;
    }

    public final void reportHandler(String messageName, String runName, int t,
            int ct, String method, int tm, int sf, int ug, int count, int bc,
            int pc, String messageTarget)
    {
        if (WebSettings.getInstance().getBoolValue("Handler_Collect_Switch")) {
            StatRecord item = StatRecordList.newRecord();
            item.put("N", messageName);
            item.put("RN", runName);
            item.put("T", t);
            item.put("CT", ct);
            item.put("M", method);
            item.put("TM", tm);
            item.put("SF", sf);
            item.put("UG", ug);
            item.put("C", count);
            item.put("EB", bc);
            item.put("PID", pc);
            item.put("TN", messageTarget);
            // the page url is attached once for slow handlers, always for very slow ones
            if ((needUrl && ct >= 2000) || ct >= 10000) {
                String url = PageState.currentUrl;
                if (url != null) {
                    // An empty url is recorded but leaves needUrl set, so the next slow handler
                    // tries again.
                    if (!"".equals(url)) {
                        needUrl = false;
                    }
                    // A url longer than 96 characters is cut to its first 95.
                    if (url.length() > 96) {
                        url = url.substring(0, 95);
                    }
                    item.put("Url", url);
                } else {
                    item.put("Url", "");
                }
            } else {
                item.put("Url", "");
            }
            // The lock covers the add, the counter and the flush together. This keeps the batch
            // count consistent when reports come from several threads.
            synchronized (handlerStat) {
                handlerStat.add(item);
                freeCount++;
                if (freeCount >= 5) {
                    handlerStat.flush();
                    freeCount = 0;
                }
            }
        }
    }
}
