/*
 * Parses value as an int only while the current time in epoch milliseconds lies within startTime
 * to endTime, both inclusive; outside that window, with the default -1 bounds, or for an empty or
 * non-numeric value, the result is 0.
 */
package com.ucweb.service;

import android.text.TextUtils;

import java.util.Date;

public final class TimeWindowValue  {
    String value = null;
    long startTime = -1;
    long endTime = -1;
    
    public final int getCurrentValue(){
        final long currentTime = new Date().getTime();
        if ((currentTime >= this.startTime) &&
            (currentTime <= this.endTime)) {
            if (!TextUtils.isEmpty(this.value)) {
            	try
                {
                    return Integer.valueOf(this.value);
                } catch(Exception x) {
                    return 0;
                }
            }        
        }
        return 0;
    }
}
