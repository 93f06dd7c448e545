/*
 * Sorts timestamps into day buckets measured from local midnight when the object is built: 0 for
 * today, 1 for yesterday, 2 for anything earlier. The bounds are fixed once, so an instance kept
 * past midnight still uses its old day.
 */
package com.ucweb.util;

import android.content.Context;

import java.util.Calendar;

public final class DayBucketHelper {

    private long[] dayStarts = new long[3];
    private long todayEnd = 0;

    public DayBucketHelper(Context context) {
        context.getResources();

        Calendar nextDay = Calendar.getInstance();

        nextDay.set(Calendar.HOUR_OF_DAY, 0);
        nextDay.set(Calendar.MINUTE, 0);
        nextDay.set(Calendar.SECOND, 0);
        nextDay.set(Calendar.MILLISECOND, 0);
        // Midnight plus one day gives the exclusive end of today; stepping back one day at a time
        // then yields the starts of today, yesterday and the day before.
        nextDay.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd = nextDay.getTimeInMillis();

        nextDay.add(Calendar.DAY_OF_YEAR, -1);
        dayStarts[0] = nextDay.getTimeInMillis();

        nextDay.add(Calendar.DAY_OF_YEAR, -1);
        dayStarts[1] = nextDay.getTimeInMillis();

        nextDay.add(Calendar.DAY_OF_YEAR, -1);
        dayStarts[2] = nextDay.getTimeInMillis();
    }

    public final int getDayBucket(long timestamp) {
        if (timestamp >= dayStarts[0] && timestamp < todayEnd) {
            return 0;
        }

        if (timestamp < dayStarts[0] && timestamp >= dayStarts[1]) {
            return 1;
        }

        if (timestamp < dayStarts[1]) {
            return 2;
        }
        // Timestamps at or after todayEnd match no branch and land here, so future times count as
        // today.
        return 0;
    }
}
