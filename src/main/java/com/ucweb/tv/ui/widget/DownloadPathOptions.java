/*
 * Lists the writable storage roots as choices for the download location, and shows each one as the
 * root joined with a configured download folder name. reload fills the list and selects the entry
 * that matches the current download root, falling back to the first entry. Until reload runs the
 * list is empty, and the selected text is the localized no-sdcard string. Choosing an entry
 * notifies the owner's handler with the bare root and redraws the settings list.
 */
package com.ucweb.tv.ui.widget;

import android.text.TextUtils;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.tv.util.FileUtils;
import com.ucweb.tv.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class DownloadPathOptions implements SelectableOptions {
    final SystemSettingWidget owner;
    private ArrayList<String> paths = new ArrayList<>();
    private String rootPath = null;
    private int selectedIndex = -1;

    public DownloadPathOptions(SystemSettingWidget owner) {
        this.owner = owner;
        // The folder name that buildPath appends to every root.
        this.rootPath = SystemInfo.getInstance().getString("download_path");
    }

    @Override
    public final String getDefaultValue() {
        return ResourceManager.getInstance().getString("download_default_path", "download default path");
    }

    public final boolean isEmpty() {
        return this.paths.size() == 0;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.owner.handler.handleMessage(416, null, null);
        Message2 msg = Message2.obtain().put(244, this.paths.get(index));
        // The bare root, not the joined path, is sent under field 244. The message is recycled as
        // soon as the call returns, so the handler must not keep it.
        this.owner.handler.handleMessage(81, msg, null);
        msg.recycle();
        ((SystemSettingAdapter) this.owner.currentList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    public final String getSelectedText() {
        return this.paths.size() == 0 ? ResourceManager.getInstance().getString("nosdcard", "no sdcard") : buildPath(this.paths.get(this.selectedIndex));
    }

    // Joins a storage root and the download folder, adding a separator only if needed.
    private String buildPath(String root) {
        // Example: root /mnt/sdcard and root /mnt/sdcard/ with folder Download both give
        // /mnt/sdcard/Download. The root must be non-empty for charAt to work.
        return root + (root.charAt(root.length() + -1) == File.separatorChar ? "" : File.separator) + this.rootPath;
    }

    @Override
    public final String getItemText(int index) {
        return buildPath(this.paths.get(index));
    }

    public final void reload() {
        this.paths.clear();
        this.selectedIndex = -1;
        String currentPath = PlatformInfoManager.getInstance().readString(24, "");
        String uiDefaultPath = SystemInfo.getInstance().getString("download_root_path");
        // A non-empty download_root_path overrides the platform value. The chosen value is
        // canonicalized so it can equal a writable path exactly.
        String currentPath2 = FileUtils.canonicalize(TextUtils.isEmpty(uiDefaultPath) ? currentPath : uiDefaultPath);
        List<String> allPaths = StoragePaths.getWritablePaths();
        for (int i = 0; i < allPaths.size(); i++) {
            String pathItem = allPaths.get(i);
            this.paths.add(pathItem);
            // The loop has no break, so a duplicated path selects its later index. An empty
            // current path selects nothing.
            if (!"".equals(currentPath2) && currentPath2.equals(pathItem)) {
                this.selectedIndex = i;
            }
        }
        // Example: with roots [/a, /b] and current path /c, index 0 is selected. With no roots the
        // index stays -1.
        if (this.selectedIndex == -1 && this.paths.size() > 0) {
            this.selectedIndex = 0;
        }
    }
}
