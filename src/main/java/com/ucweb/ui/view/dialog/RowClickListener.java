package com.ucweb.ui.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.model.ConfigOption;

/**
 * Takes the clicked option of a SettingsPopupView as the setting's value and reports it to the
 * popup's handler, as SettingItemClickListener does for SystemSettingsPopupView. The numbers are
 * this handler family's, as the first commit pairs them: SystemSettingsList sends a changed setting
 * as message 505 with 251, 254 and 255 where SystemSettingsPage sends 421 with 240, 243 and 244,
 * the setting rides under 253 (242), and tv SystemSettingsWidget sends 500 where
 * SystemSettingWidget sends 416. The option value (241) has no stated key here and is not sent.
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
        Message2 msg = Message2.obtain().put(251, Integer.valueOf(position))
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
