/*
 * Serializable playable item split into segments, each with its own URL and duration held in the
 * parallel lists urls and durations, plus request details (url, cookie, user agent), size and
 * bitrate. Index lookups are bounds-checked and give null or 0 when out of range.
 * getTotalDuration, segmentIndexAt and getStartOffset walk the durations to convert between
 * playback positions and segment indices.
 */
package com.ucweb.tv.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Stream implements Serializable {
    private int totalDuration;
    private String cookie;
    private int state;
    private String tag;
    private String url;
    private ArrayList<String> urls;
    private byte[] data;
    private int width;
    private String name;
    private String userAgent;
    private int id;
    private int height;
    private String title;
    private ArrayList<Integer> durations;
    private int bitrate;

    /**
     * Builds a stream with id -1 and every segment duration set to 0; urls must be non-null, since
     * its size is read.
     */
    public Stream(String title, String name, ArrayList<String> urls, int width, int height, String url, String cookie, String userAgent) {
        this.id = -1;
        this.title = title;
        this.name = name;
        this.urls = urls;
        this.state = 0;
        this.width = width;
        this.height = height;
        this.durations = new ArrayList<>(this.urls.size());
        this.url = url;
        this.cookie = cookie;
        this.userAgent = userAgent;

        // One zero per URL keeps durations the same length as urls, so per-segment lookups line
        // up.
        for(int index = 0; index < this.urls.size(); ++index) {
            this.durations.add(index, Integer.valueOf(0));
        }

    }

    /**
     * Takes the lists as given, so durations may differ in length from urls; durations must be
     * non-null for getTotalDuration and segmentIndexAt.
     */
    public Stream(int id, String name, String title, byte[] data, int bitrate, ArrayList<String> urls, ArrayList<Integer> durations, int width, int height, String url, String cookie, String userAgent) {
        this.id = id;
        this.name = name;
        this.urls = urls;
        this.bitrate = bitrate;
        this.durations = durations;
        this.state = 0;
        this.title = title;
        this.data = data;
        this.width = width;
        this.height = height;
        this.url = url;
        this.cookie = cookie;
        this.userAgent = userAgent;
    }

    public final int getSegmentCount() {
        return this.urls == null ? 0 : this.urls.size();
    }

    public final String getSegmentUrl(int index) {
        return this.urls != null && index >= 0 && index < this.urls.size() ? this.urls.get(index) : null;
    }

    public final int getTotalDuration() {
        // The total is always recomputed from durations, so any value stored by setTotalDuration
        // is replaced here; for example, durations 10, 20 and 30 give 60.
        this.totalDuration = 0;

        for(int index = 0; index < this.durations.size(); ++index) {
            this.totalDuration += this.durations.get(index).intValue();
        }

        return this.totalDuration;
    }

    public final int getDuration(int index) {
        return this.durations != null && index >= 0 && index < this.durations.size() ? this.durations.get(index).intValue() : 0;
    }

    public final String getName() {
        return this.name;
    }

    public final String getFirstUrl() {
        // Needs at least one URL; an empty list throws IndexOutOfBoundsException.
        return this.urls.get(0);
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getId() {
        return this.id;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getState() {
        return this.state;
    }

    public final void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public final ArrayList<String> getUrls() {
        return this.urls;
    }

    public final ArrayList<Integer> getDurations() {
        return this.durations;
    }

    public final int getBitrate() {
        return this.bitrate;
    }

    public final void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    // Index of the segment containing the given position, or 0 when the position lies past the end.
    public final int segmentIndexAt(int position) {
        // Example with durations 10, 20 and 30: position 25 passes 10, then reaches 30 > 25, so
        // index 1; position 60 reaches exactly 60 without exceeding it, so the loop ends and 0 is
        // returned.
        long elapsed = 0L;
        int index = 0;
        int result = 0;

        while(true) {
            int count = this.durations.size();
            if(index >= count) {
                break;
            }

            long duration = (long)this.durations.get(index).intValue();
            elapsed += duration;
            // The test is strictly greater, so a position equal to a segment's end belongs to the
            // next segment; for example, 10 maps to index 1.
            if(elapsed > (long)position) {
                result = index;
                break;
            }

            ++index;
        }

        return result;
    }

    public final int getStartOffset(int segment) {
        // Sums the durations before the segment; with 10, 20 and 30, segment 2 starts at 30.
        // Indices past the end add 0 through getDuration, so the sum stops growing, and segment 0
        // or a negative segment gives 0.
        int offset = 0;

        for(int index = 0; index < segment; ++index) {
            offset += this.getDuration(index);
        }

        return offset;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getWidth() {
        return this.width;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getCookie() {
        return this.cookie;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }
}
