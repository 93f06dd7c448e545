/*
 * Storage bar variant that compares the total size held by PageStore against free space, read as
 * platform value 46. Both methods re-read the two figures on every call.
 */
package com.ucweb.ui.widget;

import android.content.Context;

import com.ucweb.model.PageStore;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.util.FileNameUtils;

public class VideoUsageWidget extends StorageUsageWidget {
    public VideoUsageWidget(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public final float getUsageRatio() {
        long freeSpace = PlatformInfoManager.getInstance().getLong(46);
        long videoUsage = PageStore.getInstance().getTotalSize();
        long totalSpace = freeSpace + videoUsage;
        if (totalSpace == 0) {
            return 0.0f;
        }
        return ((float) videoUsage) / ((float) totalSpace);
    }

    @Override
    public final String buildDescription() {
        long freeSpace = PlatformInfoManager.getInstance().getLong(46);
        long videoUsage = PageStore.getInstance().getTotalSize();
        return String.format("%s   %s", ResourceManager.getInstance().getString("video", "video") + FileNameUtils.formatFileSize(videoUsage), ResourceManager.getInstance().getString("available_space", "availablespace") + FileNameUtils.formatFileSize(freeSpace));
    }
}
