package com.MelvaLor.business.stat.collect.record;

import com.MelvaLor.business.stat.StatManager;
import com.MelvaLor.business.stat.collect.StatCategory;

/**
 * Free text stat: each append adds prefix + text + separator; flush reports the text
 * gathered so far under the name and starts over.
 */
public class StatTextLog {
    private final StatCategory category;
    private final String name;
    private final String prefix;
    private final String separator;
    private final StringBuilder text = new StringBuilder();

    public StatTextLog(StatCategory category, String name, String prefix) {
        this(category, name, prefix, "");
    }

    public StatTextLog(StatCategory category, String name, String prefix, String separator) {
        this.category = category;
        this.name = name;
        this.prefix = prefix == null ? "" : prefix;
        this.separator = separator == null ? "" : separator;
    }

    public final synchronized void append(String str) {
        this.text.append(this.prefix).append(str).append(this.separator);
    }

    public final synchronized void flush() {
        if (this.text.length() == 0) {
            return;
        }
        StatManager.getInstance().submit(this.category, this.name, this.text.toString());
        this.text.setLength(0);
    }
}
