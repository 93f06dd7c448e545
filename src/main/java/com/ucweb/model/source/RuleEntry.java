package com.ucweb.model.source;

/**
 * One ad-block rule as kept in the UrlFilterStore lists. All fields are text as read from the rule
 * list; type and option hold integers, content is a regex wrapped in one delimiter character at
 * each end (or a CSS selector in the CSS list), and domains lists hosts, a leading ~ excluding one.
 */
public final class RuleEntry {
    public String keyword = null;
    public String type = null;
    public String option = null;
    public String domains = null;
    public String content = null;
}
