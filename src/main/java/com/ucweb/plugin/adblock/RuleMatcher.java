/*
 * Decides whether a resource loaded by a page is blocked. isBlocked checks the white list first
 * and consults the black list only when no white rule matches, so a white-list hit always wins.
 * For each rule, matchesRules applies the keyword or resource-type test, the type filter, the
 * same-domain option and the page-host include and exclude lists. It then searches the resource
 * URL with the rule's regular expression, and the first rule that passes every test makes the list
 * match.
 */
package com.ucweb.plugin.adblock;

import com.ucweb.model.UrlFilterStore;
import com.ucweb.model.source.RuleEntry;
import com.ucweb.util.FileNameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class RuleMatcher
{

    public static boolean isBlocked(String pageUrl, String resourceUrl)
    {
        boolean matchesWhite = matchesRules(pageUrl, resourceUrl, UrlFilterStore.getInstance().getWhiteList());
        if (!matchesWhite)
        	return matchesRules(pageUrl, resourceUrl, UrlFilterStore.getInstance().getBlackList());
        else
            return false;
    }

    private static boolean matchesRules(String pageUrl, String resourceUrl, ArrayList<RuleEntry> rules)
    {
        if (rules == null)
        	return false;
        String pageHost = "";
        if (pageUrl.indexOf("://") != -1)
        {
            pageHost = pageUrl.substring(2 + pageUrl.indexOf("//"));
            if (pageHost.indexOf("/") != -1)
                pageHost = pageHost.substring(0, pageHost.indexOf("/"));
        }
        for (RuleEntry rule : rules)
        {
            String urlPart = rule.keyword == null ? "" : rule.keyword;
            // Missing type and option fields become -1.
            int excludeMask = rule.type == null ? -1 : Integer.valueOf(rule.type);
            int matchMode = rule.option == null ? -1 : Integer.valueOf(rule.option);
            String excludeList = rule.domains == null ? "" : rule.domains;
            String pattern = rule.content == null ? "" : rule.content;
            // The stored pattern loses its first and last characters before compiling; for example
            // "/ad[0-9]+/" becomes "ad[0-9]+".
            pattern = pattern.substring(1, pattern.length() - 1);
            List<String> includeHosts = null;
            List<String> excludeHosts = null;
            // Entries are split on "|", and a "~" prefix moves an entry to the exclude list, so
            // "a.com|~b.a.com" includes a.com and excludes b.a.com. A blank field leaves both
            // lists null, and every page passes.
            if (!FileNameUtils.isBlank(excludeList))
            {
                includeHosts = new ArrayList<String>();
                excludeHosts = new ArrayList<String>();
                String parts[] = excludeList.split("\\|");
                for (int i = 0; i < parts.length; i++)
                {
                    if (parts[i].startsWith("~"))
                    	excludeHosts.add(parts[i].substring(1));
                    else
                    	includeHosts.add(parts[i]);
                }
            }
            boolean matchArgs = false;
            boolean matchDomainOnly = false;
            if(1 == matchMode)
            {
            	matchArgs = true;
            	matchDomainOnly = false;
            } else
            if(4 == matchMode)
            {
            	matchArgs = false;
            	matchDomainOnly = true;
            } else
            {
            	matchArgs = false;
            	matchDomainOnly = false;
            }
            
            // An empty keyword is always found. If the keyword is absent, the URL's ending gives 6
            // for images, 1 for .js, 8 for .css and 0x3ff otherwise, and the rule is skipped
            // unless that value equals its type.
            if(resourceUrl.indexOf(urlPart) == -1)
            {
                int resourceType = 0x3ff;//1023
                if(resourceUrl.endsWith(".jpg") || resourceUrl.endsWith(".png") || resourceUrl.endsWith(".jpeg") || resourceUrl.endsWith(".gif"))
                	resourceType = 6;
                else
                if(resourceUrl.endsWith(".js"))
                	resourceType = 1;
                else
                if(resourceUrl.endsWith(".css"))
                	resourceType = 8;
                if(resourceType != excludeMask )
                    continue;
            }
            
            // Whatever path led here, a rule goes on only when its type is 0x3ff or 0; a missing
            // type (-1) is skipped too.
            if(excludeMask != 0x3ff && excludeMask != 0)
                continue;
            // Option 1 skips the rule when the resource URL contains the page host, and option 4
            // skips it when the URL lacks the host. Any other option skips the host test.
            if((matchArgs || matchDomainOnly) && 
            		isDomainMismatch(pageHost, resourceUrl) != matchArgs && 
            				(!isDomainMismatch(pageHost, resourceUrl)) != matchDomainOnly)
            	continue;
            if(!passesDomainFilter(includeHosts, excludeHosts, pageHost))
            	continue;
            boolean result = false;
            // find() accepts a match anywhere in the resource URL, not only across the whole
            // string.
            if(Pattern.compile(pattern).matcher(resourceUrl).find())
            	result = true;
            if(result)
            	return true;
        }

        return false;
    }

    /**
     * With both lists null the page passes. An empty include list passes by itself; otherwise the
     * lowered host must contain at least one include entry as a substring. Any exclude entry found
     * in the host rejects the page even after an include match, so host "news.a.com" with include
     * "a.com" and exclude "news" fails.
     */
    private static boolean passesDomainFilter(List<String> includeHosts, List<String> excludeHosts, String pageHost)
    {
    	boolean flag = false;
        if (includeHosts == null && excludeHosts == null)
            flag = true;
        else
        {
            String lowerHost = pageHost.toLowerCase(Locale.ENGLISH).trim();
            if (includeHosts != null)
            {
                flag = includeHosts.isEmpty();
                for (int index = 0; index < includeHosts.size(); ++index)
                {
                    if (lowerHost.indexOf(includeHosts.get(index)) != -1)
                        flag = true;
                }

            }
            if (excludeHosts != null)
            {
                for (int index = 0; index < excludeHosts.size(); ++index)
                {
                    if (lowerHost.indexOf(excludeHosts.get(index)) != -1)
                        return false;
                }

            }
        }
        return flag;
    }

    /**
     * True when the page host appears nowhere in the resource URL, compared case-insensitively. An
     * empty host is found in every URL, so it never counts as a mismatch.
     */
    private static boolean isDomainMismatch(String pageHost, String resourceUrl)
    {
        String lowerHost = pageHost.toLowerCase(Locale.ENGLISH).trim();
        String lowerUrl = resourceUrl.toLowerCase(Locale.ENGLISH).trim();
        return lowerUrl.indexOf(lowerHost) == -1;
    }
}
