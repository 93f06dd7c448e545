package com.ucweb.model;

/**
 * 设置项的选项
 *
 */
public final class ConfigOption {
    /** 此 ConfigOption 对象归属的 ConfigStore */
    final ConfigStore owner;
    /** 此选项在 spf 北的真实值 */
    public String value;
    /** 此选项的显示文本 */
    public String label;
    
    /**
     * value and label stay null until ConfigStore.loadOptions fills them from an option row.
     */
    public ConfigOption(final ConfigStore owner) {
        this.owner = owner;
        this.value = null;
        this.label = null;
    }
}
