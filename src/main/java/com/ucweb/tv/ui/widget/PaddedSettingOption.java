/*
 * An option list whose result code is fixed at 82 and whose item text is the row's raw column-110
 * string, padded with four spaces on each side and not localized.
 */
package com.ucweb.tv.ui.widget;

final class PaddedSettingOption extends SettingOptionSource {
    final SystemSettingWidget owner;

    public PaddedSettingOption(SystemSettingWidget widget, int targetId) {
        super(widget, targetId, 82);
        this.owner = widget;
    }

    @Override
    public final String getItemText(int index) {
        return "    " + this.items.getRow(index).getString(110) + "    ";
    }
}
