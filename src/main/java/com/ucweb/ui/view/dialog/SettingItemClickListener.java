/*
 * Handles a tap on a settings option. It stores the option's label as the setting's resolved value
 * and packs position, option value, key, the setting and a typed value into one message. It then
 * sends 421 followed by 416 to the popup's handler.
 */
package com.ucweb.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.model.ConfigOption;

final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SystemSettingsPopupView owner;

    SettingItemClickListener(SystemSettingsPopupView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        ConfigOption option = (ConfigOption) owner.listView.getAdapter().getItem(position);
        // A null item ends the click with nothing changed.
        if (option == null) return;

        owner.settings.resolvedValue = option.label;
        Message2 msg = Message2.obtain().put(240, Integer.valueOf(position)).put(241, option.value).put(243, owner.settings.key).put(242, owner.settings);
        // The value is sent with the type the setting declares.
        switch (owner.settings.valueType) {
            // Type 5 parses as double and type 2 as int; a non-numeric label throws
            // NumberFormatException here, after resolvedValue has already been changed.
            case 5:
                msg.put(244, Double.valueOf(Double.parseDouble(owner.settings.resolvedValue)));
                break;
            case 2:
                msg.put(244, Integer.valueOf(Integer.parseInt(owner.settings.resolvedValue)));
                break;
            default:
                msg.put(244, owner.settings.resolvedValue);
                break;
        }

        owner.handler.handleMessage(421, msg, null);
        owner.handler.handleMessage(416, null, null);
    }
}
