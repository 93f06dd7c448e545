package com.ucweb.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.model.ConfigOption;

/**
 * Takes the clicked option of a SettingsPopupView as the setting's value and reports it to the
 * popup's handler. This popup's version numbers its messages and keys as SystemSettingsList does
 * (message 505 carries a changed setting: 251 position, 252 option value, 253 the setting,
 * 254 its key, 255 the value in the setting's type); message 500 follows with no data.
 */
final class RowClickListener implements AdapterView.OnItemClickListener {
    private final SettingsPopupView popup;

    RowClickListener(SettingsPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConfigOption option = (ConfigOption) parent.getAdapter().getItem(position);
        if (option == null) {
            return;
        }
        popup.model.resolvedValue = option.label;
        Message2 msg = Message2.obtain().put(251, Integer.valueOf(position)).put(252, option.value)
                .put(254, popup.model.key).put(253, popup.model);
        switch (popup.model.valueType) {
            case 5:
                msg.put(255, Double.valueOf(Double.parseDouble(option.label)));
                break;
            case 2:
                msg.put(255, Integer.valueOf(Integer.parseInt(option.label)));
                break;
            default:
                msg.put(255, option.label);
                break;
        }
        popup.callback.handleMessage(505, msg, null);
        popup.callback.handleMessage(500, null, null);
    }
}
