/*
 * Handles a click on a settings row according to its key in column 107. The two action keys send a
 * bare message to the owner's handler, and the toggle keys send the key itself. List-type settings
 * build a SingleSelectListWidget over an option source and pass it to the handler under message
 * 415. The download path opens the owner's selection widget. Every branch except the two action
 * keys then refreshes the list so changed values appear.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.core.Message2;
import com.ucweb.model.TabRow;

final class SystemSettingItemClickListener implements AdapterView.OnItemClickListener {
    final SystemSettingWidget owner;

    SystemSettingItemClickListener(SystemSettingWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean notify = false;
        TabRow item = (TabRow) parent.getAdapter().getItem(position);
        // A null row ends the click without a refresh.
        if (item != null) {
            String strKey = item.getString(107);
            if (strKey.equals("clear_data")) {
                this.owner.handler.handleMessage(77, null, null);
            } else if (strKey.equals("check_update")) {
                this.owner.handler.handleMessage(78, null, null);
            } else if (strKey.equals("video_size_fit") || strKey.equals("form_save") || strKey.equals("mouse_mode") || strKey.equals("webpage_transcode_opened_flag")) {
                Message2 msg = Message2.obtain().put(100, strKey);
                this.owner.handler.handleMessage(79, msg, null);
                msg.recycle();
                notify = true;
            } else if (strKey.equals("web_core_type")) {
                // web_core_type and ua differ only in the result code their option source reports
                // when an option is picked: 83 and 80. The row's column-3 id is the parent of the
                // options.
                SingleSelectListWidget widget = new SingleSelectListWidget(this.owner.context, new SettingOptionSource(this.owner, item.getInt(3), 83));
                Message2 msg2 = Message2.obtain().put(72, widget);
                this.owner.handler.handleMessage(415, msg2, null);
                msg2.recycle();
                notify = true;
            } else if (strKey.equals("ua")) {
                SingleSelectListWidget widget2 = new SingleSelectListWidget(this.owner.context, new SettingOptionSource(this.owner, item.getInt(3), 80));
                Message2 msg3 = Message2.obtain().put(72, widget2);
                this.owner.handler.handleMessage(415, msg3, null);
                msg3.recycle();
                notify = true;
            } else if (strKey.equals("max_simultaneous_tasks")) {
                // This branch uses PaddedSettingOption, whose result code is fixed at 82 and whose
                // item texts are not localized.
                SingleSelectListWidget widget3 = new SingleSelectListWidget(this.owner.context, new PaddedSettingOption(this.owner, item.getInt(3)));
                Message2 msg4 = Message2.obtain().put(72, widget3);
                this.owner.handler.handleMessage(415, msg4, null);
                msg4.recycle();
                notify = true;
            } else if (strKey.equals("download_path")) {
                this.owner.openSelectWidget();
                notify = true;
            } else {
                // An unknown key does nothing except refresh the list.
                notify = true;
            }
            if (notify) {
                ((SystemSettingAdapter) this.owner.currentList.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
