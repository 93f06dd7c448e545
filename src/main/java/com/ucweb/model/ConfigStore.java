/*
 * Builds the settings entries of one group from the settings table and fills each entry's current
 * value from SystemInfo, PlatformInfoManager or its option rows. getInstance creates one shared
 * instance and registers a ConfigStoreReset, which later clears it so the next call builds a fresh
 * one. The pre-read flag is read once, when the instance is built. loadItems first turns the group
 * name into a row id, then reads that group's rows, and for choice entries calls loadOptions with
 * the entry's own row id.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo2.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置选项数据管理类
 *
 */
public final class ConfigStore {
	static ConfigStore instance = null;
    /* web_core_type 为 2 时才显示预读选项 */
	private boolean preReadEnabled;
	
	private ConfigStore() {
		this.preReadEnabled = (2 == SystemInfo.getInstance().getInt("web_core_type"));
	}
	
	public static ConfigStore getInstance() {
		if (null == instance) {
			instance = new ConfigStore();
			LifecycleDispatcher.addCallback(new ConfigStoreReset());
		}
		return instance;
	}
	
	public final List<ConfigItem> loadItems(final String group) {
		final List<ConfigItem> items = new ArrayList<ConfigItem>();
        
		// A result of -1 means no row matches the group name, and loadItems then returns an empty
		// list.
		final int groupId = TabQuery.create(15).setColumn(3).whereText(106, 9, group).execute().getIntValue();
		if (-1 != groupId) {
            TabCursor cursor = TabQuery.create(15)
                    .whereInt(4, 3, groupId).execute();
			for (TabRow row : cursor) {
                ConfigItem item = new ConfigItem(this);
                item.key = row.getString(107);
                // Filtered entries are dropped before any other column is read: pre_read_option
                // while the flag is off, and join_ux_plan unless ux_plan_switch is true.
                if ((!this.preReadEnabled && "pre_read_option".equals(item.key))
                        || ("join_ux_plan".equals(item.key) && !SystemInfo.getInstance().getBool("ux_plan_switch"))) {
                    continue;
                }
                item.group = row.getString(106);
                item.valueType = row.getInt(108);
                item.type = row.getInt(112);
                switch(item.type) {
                case 0:
                case 4:
                    item.defaultValue = row.getString(109);
                    break;
                case 1:
                    item.enabled = SystemInfo.getInstance().getBool(item.key);
                    break;
                case 2: {
                    // The choice rows are looked up with this entry's column 3 value, the same
                    // column the group lookup returns as a row id.
                    item.options = loadOptions(row.getInt(3));
                    // 按值类型读取当前值的文本形式
                    String key = item.key;
                    String value = null;
                    // 0 reads a string, 1 a boolean, 2 an int and 5 a double; any other valueType
                    // leaves resolvedValue null.
                    switch (item.valueType) {
                    case 0:
                        value = SystemInfo.getInstance().getString(key);
                        break;
                    case 1:
                        value = Boolean.toString(SystemInfo.getInstance().getBool(key));
                        break;
                    case 2:
                        value = Integer.toString(SystemInfo.getInstance().getInt(key));
                        break;
                    case 5:
                        value = Double.toString(SystemInfo.getInstance().getDouble(key));
                        break;
                    default:
                        break;
                    }
                    item.resolvedValue = value;
                    break;
                }
                case 3:
                    item.defaultValue = row.getString(109);
                    // Worked case: a mount path of /mnt/sdcard and a download_path of Downloads
                    // give /mnt/sdcard/Downloads; an empty download_path gives
                    // /mnt/sdcard/UCDownloadsHD; a path already starting with / is kept unchanged.
                    String mount_path = PlatformInfoManager.getInstance().readString(25, "/mnt/sdcard");
                    if (!mount_path.endsWith("/")) {
                        mount_path = mount_path + "/";
                    }
                    String session_path = SystemInfo.getInstance().getString("download_path");
                    if (TextUtils.isEmpty(session_path)) {
                        session_path = mount_path + "UCDownloadsHD";
                    }
                    if (!session_path.startsWith("/")) {
                        session_path = mount_path + session_path;
                    }
                    item.resolvedValue = session_path;
                    break;
                case 5:
                    item.defaultValue = row.getString(109);
                    item.resolvedValue = "v" + SystemInfo.getInstance().getString(item.key);
                    break;
                default:
                    break;
                }
                items.add(item);
            }
		}
		return items;
	}
	
	private List<ConfigOption> loadOptions(final int rowId) {
		List<ConfigOption> options = new ArrayList<ConfigOption>();
        TabCursor cursor = TabQuery.create(15).whereInt(4, 3, rowId).execute();
		for (TabRow row : cursor) {
			ConfigOption option = new ConfigOption(this);
			option.value = row.getString(110);
			option.label = row.getString(111);
			options.add(option);
		}
		return options; 
	}

	/** The localized text for key, as ResourceManager holds it, or defValue. */
	public final String getString(final String key, final String defValue) {
		return ResourceManager.getInstance().getString(key, defValue);
	}
}
