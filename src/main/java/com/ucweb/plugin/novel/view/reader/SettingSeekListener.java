/*
 * Turns font-size seek bar input into a stored setting and commands. A user selection stores
 * progress + 22 as "novel_reader_font_size" and sends 116. The next refresh sends 218 once if any
 * user selection happened since the last refresh.
 */
package com.ucweb.plugin.novel.view.reader;

import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.ui.view.UcSeekBarChangeListener;

final class SettingSeekListener implements UcSeekBarChangeListener
{
    SettingSeekListener(NovelReaderSettingMenuView parent)
    {
        settingView = parent;
        fontChanged = false;
    }

    @Override
    public final void onRefresh()
    {
        if(fontChanged)
        {
            settingView.commandListener.handleMessage(
                    218, null, null);
        }

        fontChanged = false;
    }

    @Override
    public final void onSelect(int p_progress, boolean p_fromUser)
    {
        if(p_fromUser)
        {
            fontChanged = true;
            // Example: progress 0 stores 22; ChapterLayoutEngine reads this key and scales it to
            // pixels when constructed.
            SystemInfo.getInstance().setInt(
                    "novel_reader_font_size", p_progress + 22);
            settingView.commandListener.handleMessage(
                    116, null, null);
        }
    }

    private boolean fontChanged = false;
    final NovelReaderSettingMenuView settingView;
}
