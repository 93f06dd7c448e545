/*
 * Builds a two-column grid of four checkboxes for choosing which kinds of browser data to clear,
 * and turns their checked states into a bit mask. The constructor only inflates the layout and
 * finds the grid. The checkbox rows are created when command 829 arrives, which also presets them
 * from the stored "clear_data" integer and attaches a ClearDataAdapter built on this widget.
 * getSelectedFlags reads the boxes back by position, so command 829 must have run first. The
 * addOption calls, the preset step and the flag bits all share the same index order, 0 to 3.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.settings.ClearDataOptions;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

import java.util.ArrayList;

public class ClearDataSettingWidget extends LinearLayout implements CommandHandler
{
    // Members
    private Context                   context      = null;
    private LinearLayout              rootLayout   = null;
    private GridView                  gridView     = null;
    /**
     * Checkboxes in creation order: 0 is history, 1 is browsing data, 2 is cookies and 3 is form
     * password. The list stays null until command 829 builds the rows.
     */
    private ArrayList<CheckBox>       checkBoxes   = null;
    /**
     * Row views kept parallel to checkBoxes, one per addOption call.
     */
    ArrayList<View>                   itemViews    = null;
    /**
     * Snapshot of the box states, rewritten by each getSelectedFlags call.
     */
    ClearDataOptions                  settings     = null;

    public ClearDataSettingWidget(final Context c)
    {
        super(c);
        context = c;

        if (rootLayout == null)
        {
            rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(2130903116, null);
            gridView = (GridView) rootLayout.findViewById(R.id.dataes_gridview);
        }

        addView(rootLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    /**
     * Inflates one row, themes its checkbox and label, and appends the checkbox and row to both
     * lists. The lists must already exist, and callers must add options in the fixed index order.
     */
    private void addOption(String id)
    {
        View v = LayoutInflater.from(context).inflate(2130903117, null);
        CheckBox checkbox = (CheckBox) v.findViewById(R.id.click_select);
        checkbox.setButtonDrawable(ThemeHolder.getTheme().getDrawable(139996315, ScreenUtil.scaleToPixels(22), ScreenUtil.scaleToPixels(22)));
        TextView label = (TextView) v.findViewById(R.id.text_click);
        label.setText(id);
        label.setTextColor(ThemeHolder.getTheme().getColor(1484770003));
        v.findViewById(R.id.vertical_split).setBackgroundDrawable(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        checkBoxes.add(checkbox);
        itemViews.add(v);
    }

    /**
     * Falls back to the key itself when no localized string is found.
     */
    private static String localize(String key)
    {
        return ResourceManager.getInstance().getString(key, key);
    }

    /**
     * Adds one bit per checked box: history 1, browsing data 2, cookies 4 and form password 8. For
     * example, with history and cookies checked the result is 1 + 4 = 5, and with none checked it
     * is 0.
     */
    public final int getSelectedFlags()
    {
        this.settings = new ClearDataOptions();
        settings.browserHistory = checkBoxes.get(0).isChecked();
        settings.browsingData   = checkBoxes.get(1).isChecked();
        settings.cookies        = checkBoxes.get(2).isChecked();
        settings.formPassword   = checkBoxes.get(3).isChecked();

        int flags = 0;

        if (null != settings) {
            if (settings.browserHistory) ++flags;
            if (settings.browsingData)   flags += 2;
            if (settings.cookies)        flags += 4;
            if (settings.formPassword)   flags += 8;
        }

        return flags;
    }

    @Override
    public boolean processCommand(int commandId, Message2 param1, Message2 param2)
    {
        switch(commandId)
        {
        case 829:
            if (null != gridView)
            {
                // The lists are cleared on a repeat 829 so the rows do not pile up to eight or
                // more, which would break the fixed indices used elsewhere.
                if (null == checkBoxes)
                {
                    checkBoxes = new ArrayList<CheckBox>(4);
                    itemViews = new ArrayList<View>(4);
                }
                else
                {
                    checkBoxes.clear();
                    itemViews.clear();
                }

                addOption(localize("browser_history"));
                addOption(localize("browsing_data"));
                addOption(localize("cookies"));
                addOption(localize("form_password"));

                // Presets each box from the stored integer decoded by ClearDataOptions.parse, in
                // the same index order the rows were added.
                ClearDataOptions settings = ClearDataOptions.parse(SystemInfo.getInstance().getInt("clear_data"));
                checkBoxes.get(0).setChecked(settings.browserHistory);
                checkBoxes.get(1).setChecked(settings.browsingData);
                checkBoxes.get(2).setChecked(settings.cookies);
                checkBoxes.get(3).setChecked(settings.formPassword);

                gridView.setNumColumns(2);
                gridView.setAdapter(new ClearDataAdapter(this));
            }
            break;
        }
        // Returns false for every command, including 829.
        return false;
    }

}
