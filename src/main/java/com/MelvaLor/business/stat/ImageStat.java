/*
 * Collects per-image statistics in two places. One is an aggregate record of counts by extension
 * and by pixel-area bucket; the other is a list of per-image and per-page records, each tagged
 * with a short token for its id. recordImage and recordPageLoad both add to the list and share one
 * counter that flushes both together. The page and image counts kept here drive a throttle that
 * thins out images when pages hold few of them.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatRecordList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ImageStat
{
    private StatRecord imgCoreStat;
    private StatRecordList imgRecord;
    /**
     * Holds the width and height of the last parsed image. It is kept between calls, so a value
     * that fails to parse keeps the previous image's number.
     */
    private int[] size;
    private int freeCount;
    private Map<Integer, String> idMap;
    /**
     * Holds the ids whose url has already been sent. A url is attached only on the first download
     * of each id.
     */
    private Set<Integer> uploadedIds;
    private int totalCount;
    private int pageCount;
    private int lastId;
    private int sameIdCount;
    private long lastTokenTime;
    private static ImageStat instance = new ImageStat();

    private ImageStat()
    {
        freeCount = 0;
        size = new int[2];
        idMap = new HashMap<Integer, String>();
        uploadedIds = new HashSet<Integer>();
        totalCount = 0;
        pageCount = 0;
        lastId = 0;
        sameIdCount = 0;
        imgCoreStat = new StatRecord(
                StatCategory.CORE_STAT, "core_img_stat");

        imgRecord = new StatRecordList(
                StatCategory.CORE_STAT, "u3xr_img2",
                "i");
    }

    public static ImageStat getInstance()
    {
        return instance;
    }

    public final void recordImage(int id, String info, boolean download,
            String url)
    {
        if (null == info || info.equals("")) {
            return;
        }
        totalCount++;
        if (lastId == id) {
            sameIdCount++;
        } else {
            sameIdCount = 1;
            lastId = id;
        }

        // with many pages and few images per page, only sample repeated ids
        boolean throttled = (pageCount >= 30) && (totalCount / pageCount <= 3) ? true
                : false;

        // Example: after 30 pages and 100 images, 100 / 30 is 3 in integer division, so throttling
        // applies. An image then passes only when its id has arrived 8 times in a row, and that
        // call resets the counters to 1, so throttling stays off until 30 more pages load. The
        // pageCount test comes first, so the division never sees zero.
        if (throttled) {
            if (sameIdCount < 8) {
                return;
            } else {
                sameIdCount = 1;
                totalCount = 1;
                pageCount = 1;
            }
        }
        // info is "ext,width,height,..."
        int colon = info.indexOf(",");
        // info needs a comma after the extension, the width and the height. If one is missing,
        // indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        String ext = info.substring(0, colon);
        String rest = info.substring(colon + 1);
        for (int i = 0; i < 2; i++) {
            colon = rest.indexOf(",");
            try {
                size[i] = Integer.parseInt(rest.substring(0, colon));
                rest = rest.substring(colon + 1);
            } catch (NumberFormatException e) {
            }
        }
        // Example: 100 by 80 gives 8000, which counts in bucket 2 and adds 8000 to p2. The buckets
        // split at 2500, 10000, 40000, 90000, 140000 and 160000, and areas of 192000 and up take
        // the large-image path.
        int imgSize = size[0] * size[1];
        if (imgSize < 192000) {
            ext = ext.toLowerCase();
            if ("jpg".equals(ext)) {
                imgCoreStat.accumulate("J", 1);
            } else if ("png".equals(ext)) {
                imgCoreStat.accumulate("P", 1);
            } else if ("gif".equals(ext)) {
                imgCoreStat.accumulate("G", 1);
            } else if ("webp".equals(ext)) {
                imgCoreStat.accumulate("W", 1);
            } else if ("ico".equals(ext)) {
                imgCoreStat.accumulate("I", 1);
            } else if ("bmp".equals(ext)) {
                imgCoreStat.accumulate("B", 1);
            } else if ("wbmp".equals(ext)) {
                imgCoreStat.accumulate("WB", 1);
            } else if ("unknown".equals(ext)) {
                imgCoreStat.accumulate("U", 1);
            }

            if (imgSize < 2500) {
                imgCoreStat.accumulate("1", 1);
                imgCoreStat.accumulate("p1", imgSize);
            } else if (imgSize < 10000) {
                imgCoreStat.accumulate("2", 1);
                imgCoreStat.accumulate("p2", imgSize);
            } else if (imgSize < 40000) {
                imgCoreStat.accumulate("3", 1);
                imgCoreStat.accumulate("p3", imgSize);
            } else if (imgSize < 90000) {
                imgCoreStat.accumulate("4", 1);
                imgCoreStat.accumulate("p4", imgSize);
            } else if (imgSize < 140000) {
                imgCoreStat.accumulate("5", 1);
                imgCoreStat.accumulate("p5", imgSize);
            } else if (imgSize < 160000) {
                imgCoreStat.accumulate("6", 1);
                imgCoreStat.accumulate("p6", imgSize);
            } else {
                imgCoreStat.accumulate("7", 1);
                imgCoreStat.accumulate("p7", imgSize);
            }
        } else {
            // For a large image the whole info string is logged with the extension shortened to
            // its first letter. For example, jpg,800,600,x becomes j,800,600,x| under L, and the
            // extension keeps its case here.
            ext = info.replace(ext, info.substring(0, 1));
            ext += "|";
            imgCoreStat.accumulate("L", ext);
        }
        // Each accepted image adds a record with a=1 and its area, and d=1 marks a download.
        StatRecord item = createItem(id);
        item.put("a", 1);
        item.put("p", imgSize);
        if (download) {
            item.put("d", 1);
            if (!uploadedIds.contains(id)) {
                item.put("u", url);
                uploadedIds.add(id);
            }
        }
        imgRecord.add(item);
        flushIfNeeded();
    }

    public final void recordPageLoad()
    {
        // A page load adds a record under the token for id 0, with c=1. It also feeds the page
        // count that the throttle uses.
        pageCount++;
        StatRecord item = createItem(0);
        item.put("c", 1);
        imgRecord.add(item);
        flushIfNeeded();
    }

    private void flushIfNeeded()
    {
        freeCount++;
        // Images and page loads count together, so the 18th addition since the last flush sends
        // both.
        if (freeCount >= 18) {
            imgCoreStat.flush();
            imgRecord.flush();
            freeCount = 0;
        }
    }

    private StatRecord createItem(int id)
    {
        if (!idMap.containsKey(id)) {
            // base-62 encoding of the current time in tenths of a second, moved past the time used
            // for the previous token so that tokens stay distinct
            long temp = Math.max(System.currentTimeMillis() / 100, lastTokenTime + 1);
            lastTokenTime = temp;
            // The modulo keeps the token to at most five base-62 digits. For example, 12345 splits
            // into 3, 13 and 7, written 3D7.
            temp = temp % 100000000;
            String idCompressed = new String();
            do {
                long x = temp % 62;
                char ch;
                if (x < 10L) {
                    ch = (char) ((int) ('0' + x));
                } else if (x < 36L) {
                    ch = (char) ((int) ('A' + x - 10L));
                } else {
                    ch = (char) ((int) ('a' + x - 36L));
                }
                idCompressed = String.valueOf(ch) + idCompressed;
                temp = temp / 62;
            } while (temp > 0L);
            idMap.put(id, idCompressed);
        }
        StatRecord item = StatRecordList.newRecord();
        item.put("i", idMap.get(id));
        return item;
    }
}
