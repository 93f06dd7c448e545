/*
 * Counts image loads, lazy loads and image requests in one shared counter. Loads are split by
 * direct or proxy path and by file extension. Every entry point is synchronized on the single,
 * lazily created instance. Only recordLoad triggers a flush, so counts from recordLazyLoad and
 * recordRequest are sent with the next flush that recordLoad causes.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.record.StatCounter;

public final class ImageRequestStat
{
    private StatCounter stat;
    /**
     * Holds the number of direct loads since the last flush. flush resets it together with
     * freeProxyCount.
     */
    private int freeCount;
    private int freeProxyCount;
    private static ImageRequestStat instance;
    private boolean enabled;

    private ImageRequestStat()
    {
        stat = new StatCounter();
        freeCount = 0;
        freeProxyCount = 0;
        enabled = true;
    }

    public static synchronized ImageRequestStat getInstance()
    {
        if (instance == null) {
            instance = new ImageRequestStat();
        }
        return instance;
    }

    public final synchronized void recordLoad(String url,
            boolean loadThroughProxy)
    {
        if (!enabled) {
            return;
        }
        if (!loadThroughProxy) {
            freeCount++;
            stat.increment("h_218");
            if (null != url) {
                // The extension is matched on the lowercased end of the url. So a.JPG counts as
                // jpg, while a.jpg?x=1 falls into the other bucket, h_224.
                String tempUrl = url.toLowerCase();
                if (tempUrl.endsWith(".jpg")) {
                    stat.increment("h_220");
                } else if (tempUrl.endsWith(".png")) {
                    stat.increment("h_221");
                } else if (tempUrl.endsWith(".webp")) {
                    stat.increment("h_222");
                } else if (tempUrl.endsWith(".gif")) {
                    stat.increment("h_223");
                } else {
                    stat.increment("h_224");
                }
            } else {
                stat.increment("h_224");
            }
            // This flushes on the 101st direct load since the last flush.
            if (freeCount > 100) {
                flush();
            }
        } else {
            freeProxyCount++;
            stat.increment("h_219");
            if (null != url) {
                String tempUrl = url.toLowerCase();
                if (tempUrl.endsWith(".jpg")) {
                    stat.increment("h_225");
                } else if (tempUrl.endsWith(".png")) {
                    stat.increment("h_226");
                } else if (tempUrl.endsWith(".webp")) {
                    stat.increment("h_227");
                } else if (tempUrl.endsWith(".gif")) {
                    stat.increment("h_228");
                } else {
                    stat.increment("h_229");
                }
            } else {
                stat.increment("h_229");
            }
            // Proxy loads flush sooner, on the 11th since the last flush. Either flush resets both
            // counters.
            if (freeProxyCount > 10) {
                flush();
            }
        }
    }

    public final synchronized void recordLazyLoad(int count)
    {
        String message = "add lazy load times: " + count;
        // The whole count is added at once, and no flush is triggered here.
        stat.add("cjz_img_01", count);
    }

    public final synchronized void recordRequest(boolean loadThroughProxy)
    {
        String message = "add image Request for "
                + (loadThroughProxy ? "proxy" : "direct");
        if (loadThroughProxy) {
            stat.increment("cjz_img_03");
        } else {
            stat.increment("cjz_img_02");
        }
    }

    private void flush()
    {
        stat.flush();
        freeCount = 0;
        freeProxyCount = 0;
    }
}
