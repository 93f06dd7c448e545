/*
 * Holds one settings entry as ConfigStore.loadItems builds it: its key, group, entry type, stored
 * value type, default and resolved values, switch state and, for choice entries, the ConfigOption
 * choices. lookupOption maps a choice's display label back to its stored value.
 */
package com.ucweb.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 设置项
 *
 */
public final class ConfigItem {
    /** 此 ConfigItem 对象归属的 ConfigStore */
    final ConfigStore owner;

    /** 设置项的键 */
    public String key;
    // 所属的设置组
    public String group;
    /** 设置项类型 */
    public int type;
    /** 此设置存储的真实值类型 */
    public int valueType;
    /** 缺省值 */
    public String defaultValue; 
    /** 如果此设置是选择框，选项 */
    public List<ConfigOption> options;
    /** 此设置在 spf 北的真实值 */
    public String resolvedValue;
    /** 开关型设置的当前值 */
    public boolean enabled; 

    public ConfigItem(final ConfigStore owner) {
        this.owner = owner;
        this.key = null;
        this.group = null;
        this.type = -1;
        this.valueType = -1;
        this.defaultValue = null;
        this.options = null;
        this.resolvedValue = null;
        this.enabled = false;
    }

    /** 返回显示文本等于参数的 option 的真实值
     * @param value 选项的显示文本
     */
    public final String lookupOption(final String value) {
        // Returns the value of the first option whose label equals value exactly; an empty value,
        // no options or no matching label gives null.
        if(TextUtils.isEmpty(value) || options == null) {
            return null;
        }
        final int optionsSize = this.options.size();
        for(int i = 0; i < optionsSize; i++) {
            final ConfigOption option = this.options.get(i);
            if(value.equals(option.label)) {
                return option.value;
            }
        }
        return null;
    }
}
