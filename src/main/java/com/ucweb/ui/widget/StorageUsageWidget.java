/*
 * Shows device storage as a single-slice horizontal bar, with a text line giving available and
 * total space, both read from PlatformInfoManager. refresh updates only the text, refreshUsage
 * updates the text and the bar, and onThemeChanged recolors the bar and rebuilds its slice. Colors
 * always come from the ThemeManager captured in the constructor. processCommand routes 406 to
 * onThemeChanged and 400 to refresh.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.HorizontalSliceBar;
import com.ucweb.ui.view.StrokeStyle;
import com.ucweb.util.FileNameUtils;

import java.util.ArrayList;
import java.util.Collection;

public class StorageUsageWidget extends FrameLayout implements CommandHandler, DialogEventListener {
    
    private Context context;
    private HorizontalSliceBar sliceBar;
    private ThemeManager resources;

    public StorageUsageWidget(Context context) {
        super(context);
        
        this.resources = ThemeHolder.getTheme();
        this.context = context;
        this.sliceBar = new HorizontalSliceBar(this.context);
        
        // The slice is built before the bar is attached and is built again by onThemeChanged
        // below, which also sets the colors; refresh then fills in the text.
        this.updateEntries();

        this.addView(sliceBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.onThemeChanged();
        this.refresh();
    }
    
    @Override
    public final void refresh() {
        this.sliceBar.setDescription(buildDescription());
    }
    
    @Override
    public final void onThemeChanged() {
        final ThemeManager resources = this.resources;
        this.sliceBar.setBackgroundColor(resources.getColor(1608022356));
        this.sliceBar.setTextColor(resources.getColor(688885056));
        updateEntries();
    }
    
    public final void refreshUsage() {
        this.sliceBar.setDescription(buildDescription());
        this.updateEntries();
    }
    
    /**
     * Replaces the bar's entries with one slice, sized by getUsageRatio and colored from the
     * theme.
     */
    private void updateEntries() {
        StrokeStyle barEntry = HorizontalSliceBar.createEntry(getUsageRatio(), resources
                    .getColor(768251881));
        Collection<StrokeStyle> entries = new ArrayList<StrokeStyle>();
        entries.add(barEntry);
        
        this.sliceBar.setEntries(entries);
    }

    @Override
    public boolean processCommand(int id, Message2 command, Message2 answer) {
        switch (id) {
        case 406:
            this.onThemeChanged();
            break;
        case 400:
            this.refresh();
            break;
        }
        return false;
    }

    public float getUsageRatio() {
        return PlatformInfoManager.getInstance().getFloat();
    }

    /**
     * Available space comes first and total space second, each a localized label followed by the
     * formatted size, separated by three spaces.
     */
    public String buildDescription() {
        long maxBytes = PlatformInfoManager.getInstance().getLong(47);
        long minBytes = PlatformInfoManager.getInstance().getLong(46);
        String max = ResourceManager.getInstance().getString("total_space", "all") + FileNameUtils.formatFileSize(maxBytes);
        String min = ResourceManager.getInstance().getString("available_space", "availablespace") + FileNameUtils.formatFileSize(minBytes);
        return String.format("%s   %s", min, max);
    }
}
