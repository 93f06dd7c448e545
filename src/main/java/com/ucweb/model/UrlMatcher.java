package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.model.source.Source;
import com.ucweb.util.StringUtils;

public final class UrlMatcher implements KeyExtractor {
    @Override
    public final Comparable extractKey(final Object prefix, final Object source) {
        final String suggestion = (String) prefix;
        final Source src = (Source) source;
        if (suggestion == null || src == null || src.getUrl() == null) {
            return null;
        }
        final String trimedPrefix = suggestion.trim().toLowerCase();
        String trimedUrl = StringUtils.toDisplayUrl(src.getUrl()).trim().toLowerCase();
        boolean looksLikeUrl = !TextUtils.isEmpty(trimedPrefix) && (trimedPrefix.contains(".") || trimedPrefix.contains("/"));
        if(looksLikeUrl) {
            int index = trimedUrl.indexOf(trimedPrefix);
            if(index >= 0) {
                return new MatchScore(1, 1, trimedUrl);
            } 
            return null;
        }
        else {
            trimedUrl = stripPrefix(trimedUrl, "http://");
            trimedUrl = stripPrefix(trimedUrl, "https://");
            trimedUrl = stripPrefix(trimedUrl, "www.");
            
            final int index = trimedUrl.indexOf(trimedPrefix);
            if (index >= 0) {
                int level = 0;
                int lastSepPos = 0;
                for (int i = 0; i < index; i++) {
                    if ('.' == trimedUrl.charAt(i) || '/' == trimedUrl.charAt(i)) {
                        level++;
                        lastSepPos = i;
                    }
                }
                // Example: for news.abc.com and prefix abc, the match is at 5 after one dot at 4,
                // giving rank 1 and position 1; prefix news gives rank 0 and position 0.
                return new MatchScore(level, index - lastSepPos, trimedUrl);
            } 
            else {
                return null;
            }
        }
    }
    
    private static String stripPrefix(String url, String pattern) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(pattern)) {
            return url;
        }
        if (url.startsWith(pattern)) {
            return url.substring(pattern.length());
        }
        return url;
    }
}
