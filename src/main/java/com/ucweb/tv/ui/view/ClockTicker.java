/*
 * Keeps one process-wide clock that registers a receiver for time tick, time set, timezone and
 * date broadcasts and passes each one on to the registered TimeTickListener objects.
 * createInstance must run before getInstance, which otherwise throws. destroyInstance clears the
 * listeners, drops pending handler work and unregisters the receiver. Each broadcast reaches
 * TimeChangeReceiver, which posts a TimeChangeTask to this object's handler, and that task calls
 * onTick on every listener. formatDateTime is a separate static helper that builds a string from
 * the month, the day, a localized weekday and a zero-padded hour:minute.
 */
package com.ucweb.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.ucweb.model.ResourceManager;

import java.util.ArrayList;
import java.util.Calendar;

public final class ClockTicker
{
    private static ClockTicker instance = null;
    private Context context = null;
    ArrayList<TimeTickListener> listeners;
    /**
     * Handler() binds to the looper of the thread that constructs the instance, so every onTick
     * callback runs on that thread; release sets the field to null.
     */
    Handler handler = new Handler();
    // 时间广播
    private BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);
    
    private ClockTicker(Context context)
    {
        this.context = context;
        this.listeners = new ArrayList<TimeTickListener>();
        final IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        timeTickFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeTickFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeTickFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // This registration belongs to the context passed in, and release unregisters through that
        // same context.
        this.context.registerReceiver(this.timeReceiver,timeTickFilter);
    }
    
    public static void createInstance(final Context context)
    {
        // While an instance exists, later calls are ignored and the first context is kept.
        if (instance == null)
        {
            instance = new ClockTicker(context);
        }
    }
    
    public static ClockTicker getInstance()
    {
        if (instance == null)
        {
            throw new IllegalStateException("should call createInstance() firstly");
        }
        return instance;
    }
    
    public final void addListener(TimeTickListener tickListener)
    {
        // Null listeners and listeners already in the list (matched with equals through indexOf)
        // are skipped, so a listener gets at most one onTick per broadcast.
        if (tickListener != null && this.listeners != null && this.listeners.indexOf(tickListener) == -1)
        {
            this.listeners.add(tickListener);
        }
    }
    
    public static void destroyInstance()
    {
        if (instance != null)
        {
            // release runs before the static is cleared so the receiver is unregistered; a later
            // createInstance builds a new instance and registers again.
            instance.release();
            instance = null;
        }
    }
    
    private void release()
    {
        if (this.listeners != null)
        {
            this.listeners.clear();
        }
        if (this.handler != null)
        {
            // Removes every posted TimeChangeTask that has not run yet, so no onTick fires after
            // release.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        
        if (this.timeReceiver != null)
        {
            // Nulling the field after unregistering makes a repeated release skip
            // unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
            // registered.
            this.context.unregisterReceiver(this.timeReceiver);
            this.timeReceiver = null;
        }
    }
    
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime() {
        // 获取时间月
        Calendar cal = Calendar.getInstance();
        long time = System.currentTimeMillis();
        cal.setTimeInMillis(time);
        // get the month.
        int month = cal.get(Calendar.MONTH) + 1;
        // get day of month.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        
        String nowWeek = "";
        // Weekday names come from ResourceManager with the English key as the fallback text; the
        // default branch leaves nowWeek empty.
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                nowWeek = ResourceManager.getInstance().getString("monday", "monday");
                break;
            case Calendar.TUESDAY:
                nowWeek = ResourceManager.getInstance().getString("tuesday", "tuesday");
                break;
            case Calendar.WEDNESDAY:
                nowWeek = ResourceManager.getInstance().getString("wednesday", "wednesday");
                break;
            case Calendar.THURSDAY:
                nowWeek = ResourceManager.getInstance().getString("thursday", "thursday");
                break;
            case Calendar.FRIDAY:
                nowWeek = ResourceManager.getInstance().getString("friday", "friday");
                break;
            case Calendar.SATURDAY:
                nowWeek = ResourceManager.getInstance().getString("saturday", "saturday");
                break;
            case Calendar.SUNDAY:
                nowWeek = ResourceManager.getInstance().getString("sunday", "sunday");
                break;
            default:
                break;
        }
        
        String nowDayOfMonth = "";
        // Builds month, month word, day, day word, a space, the weekday, then a space with a
        // two-digit hour and a two-digit minute; month 3, day 5, a Monday at 9:07 with fallback
        // strings gives "3month5day monday 09:07".
        nowDayOfMonth += month;
        nowDayOfMonth += ResourceManager.getInstance().getString("month", "month");
        nowDayOfMonth+=day;
        nowDayOfMonth +=  ResourceManager.getInstance().getString("day", "day");
        nowDayOfMonth += " " ;
        // A standard Calendar reports DAY_OF_WEEK as 1..7 (SUNDAY..SATURDAY), so this check passes
        // and the weekday is appended.
        if(cal.get(Calendar.DAY_OF_WEEK) >= Calendar.SUNDAY && cal.get(Calendar.DAY_OF_WEEK) <= Calendar.SATURDAY)
        {
            nowDayOfMonth += nowWeek;
        }
        // HOUR_OF_DAY is 0..23, and values below 10 get a leading zero so the time always shows
        // two hour digits.
        if(hour < 10)
        {
            nowDayOfMonth += " 0"+hour;
        } else
        {
            nowDayOfMonth+=" "+hour;
        }
        if(minute < 10)
        {
            nowDayOfMonth += ":0"+minute;
        } else
        {
            nowDayOfMonth +=":"+minute;
        }
        return nowDayOfMonth;
    }
}
