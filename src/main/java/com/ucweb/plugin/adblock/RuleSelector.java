/*
 * Builds the CSS selector list for a page URL from the store's CSS rules. A rule adds its content
 * when its domains field is blank, or when one of its included domains matches the URL and none of
 * its excluded domains do. The result is the array {"1", "0", joined selectors}, or null when the
 * store has no CSS list.
 */
package com.ucweb.plugin.adblock;

import android.text.TextUtils;

import com.ucweb.model.UrlFilterStore;
import com.ucweb.model.source.RuleEntry;
import com.ucweb.util.FileNameUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class RuleSelector
{

    public static String[] selectRuleSets(String pageUrl)
    {
    	ArrayList<RuleEntry> rules = UrlFilterStore.getInstance().getCssList();
        String[] result;
        if (rules == null)
        {
            result = null;
        } else
        {
            String selectors = "";
            for (Iterator<RuleEntry> iterator = rules.iterator(); iterator.hasNext();)
            {
            	RuleEntry rule = iterator.next();
                String domains = rule.domains;
                String content = rule.content;
                ArrayList<String> includeDomains = new ArrayList<String>();
                ArrayList<String> excludeDomains = new ArrayList<String>();
                if (!FileNameUtils.isBlank(domains))
                {
                    // Here domains are comma-separated, unlike the "|" lists in RuleMatcher; "~"
                    // still marks an exclusion.
                    String parts[] = domains.split(",");
                    for (int index = 0; index < parts.length; index++)
                        if (parts[index].startsWith("~"))
                        {
                            excludeDomains.add(parts[index].substring(1));
                        } else
                        {
                            includeDomains.add(parts[index]);
                        }

                }
                // A rule whose entries all start with "~" has an empty include list, which
                // matchesAny rejects, so that rule never applies.
                if (FileNameUtils.isBlank(domains) || matchesAny(pageUrl, includeDomains) && !matchesAny(pageUrl, excludeDomains))
                    selectors = (new StringBuilder(String.valueOf(selectors))).append(",").append(content).toString();
            }

            // With no matching rule, the third entry is the empty string, not null.
            result = new String[] { String.valueOf(1), String.valueOf(0), !TextUtils.isEmpty(selectors) ? selectors.substring(1) : selectors };
        }
        return result;
    }

    private static boolean matchesAny(String pageUrl, List<String> domains)
    {
    	// Domains are matched as case-insensitive substrings of the whole URL, path included, not
    	// just its host.
    	String lowerPage = pageUrl.toLowerCase(Locale.ENGLISH).trim();
        boolean flag = false;
        for (int index = 0; index < domains.size(); ++index)
        {
            String lowerDomain = domains.get(index).toLowerCase(Locale.ENGLISH).trim();
            if (lowerPage.indexOf(lowerDomain) != -1)
                flag = true;
        }

        return flag;
    }
}
