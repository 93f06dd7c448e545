/*
 * Holds three rule lists, keyed CSSLIST, WHITELIST and BLACKLIST in a map, each created empty with
 * the instance. Each getter returns the same list object every time, so entries one caller adds
 * are seen by all others until a new instance is built. getInstance registers a ModelResetCallback
 * before creating the instance.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.source.RuleEntry;

import java.util.ArrayList;
import java.util.HashMap;

public final class UrlFilterStore
{
    private final HashMap<String, ArrayList<RuleEntry>> lists = new HashMap<String, ArrayList<RuleEntry>>();
    
    private UrlFilterStore()
    {
        lists.put("CSSLIST", new ArrayList<RuleEntry>());
        lists.put("WHITELIST", new ArrayList<RuleEntry>());
        lists.put("BLACKLIST", new ArrayList<RuleEntry>());
    }

    public static UrlFilterStore getInstance()
    {
        if (null == instance)
        {
            LifecycleDispatcher.addCallback(new ModelResetCallback());
            instance = new UrlFilterStore();
        }
        return instance;
    }

    public final ArrayList<RuleEntry> getCssList()
    {
        return lists.get("CSSLIST");
    }
    
    public final ArrayList<RuleEntry> getWhiteList()
    {
        return lists.get("WHITELIST");
    }
    
    public final ArrayList<RuleEntry> getBlackList()
    {
        return lists.get("BLACKLIST");
    }
    
    static UrlFilterStore instance = null;
};
