/*
 * Forwards each radio selection to the settings menu's command listener as message 115, with the
 * checked button id under key 100; the message is recycled after the call returns.
 */
package com.ucweb.plugin.novel.view.reader;

import android.widget.RadioGroup;

import com.ucweb.core.Message2;

final class SettingCheckListener implements RadioGroup.OnCheckedChangeListener
{
    SettingCheckListener(NovelReaderSettingMenuView view)
    {
        settingMenu = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        Message2 msg = Message2.obtain().put(100, checkedId);
        settingMenu.commandListener.handleMessage(115, msg, null);          
        msg.recycle();
    }
    
    final NovelReaderSettingMenuView settingMenu;
}
