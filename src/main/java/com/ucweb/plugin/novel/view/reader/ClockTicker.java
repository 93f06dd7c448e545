/*
 * On each run, shows the current time as HH:mm in the status bar's left text, refreshes the
 * battery icon, and posts the bar's refreshRunnable to the main handler to run again after 5000
 * ms.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;

import com.ucweb.ui.util.MainHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTicker implements Runnable
{
    ClockTicker(NovelReaderStatusBar statusBar)
    {
        bar = statusBar;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void run()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$
        String timeText = sdf.format(new Date()); 
        bar.leftText.setText(timeText);
        bar.updateBatteryIcon();
        MainHandler.postDelayed(bar.refreshRunnable, 5000L); // 5秒刷新一次时间
    }
    
    final NovelReaderStatusBar bar;
}
