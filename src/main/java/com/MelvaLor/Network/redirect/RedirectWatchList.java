package com.MelvaLor.Network.redirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton manager for the 302 redirect watch list.
 * Maintains two rule tables:
 *   - exactRules: exact-match rules keyed by host
 *   - suffixRules: rules keyed by host suffix, taken from wildcard patterns
 *
 * Each rule maps a target pattern to an action; action 1 marks the target as allowed.
 */
public final class RedirectWatchList {

    /**
     * Created lazily in getInstance under the class lock.
     */
    static RedirectWatchList instance;

    /** Exact-match rules: host -> (target -> action) */
    private HashMap<String, HashMap<String, Integer>> exactRules = new HashMap<>();

    /** Suffix/wildcard rules: host-suffix -> (target-suffix -> action) */
    private HashMap<String, HashMap<String, Integer>> suffixRules = new HashMap<>();

    public static synchronized RedirectWatchList getInstance() {
        if (instance == null) {
            instance = new RedirectWatchList();
        }
        return instance;
    }

    /**
     * Check whether a given host has any rule in the 302 watch list.
     *
     * @param host the host to check
     * @return 0 if a rule exists for the host, 1 otherwise
     */
    public final synchronized int getHostAction(String host) {
        // Table keys are lower-cased by appendRules, so the lookup key is lower-cased too. Note
        // that 0 means the host has a rule and 1 means it has none.
        String lowerHost = host.toLowerCase();

        HashMap<String, Integer> map = this.exactRules.get(lowerHost);
        if (map == null) {
            String msg = "unexp redirect isIn302WatchingList host=" + host;

            // Check suffix rules for wildcard match
            map = this.suffixRules.get(lowerHost);
            if (map == null) {
                for (Map.Entry<String, HashMap<String, Integer>> entry : this.suffixRules.entrySet()) {
                    String suffix = entry.getKey();
                    entry.getValue().entrySet().iterator();
                    // Only keys starting with "." act as suffixes. "*.example.com" is stored as
                    // ".example.com", which matches "a.example.com" but not "example.com".
                    if (suffix.startsWith(".") && lowerHost.endsWith(suffix)) {
                        return 0;
                    }
                }
                return 1;
            }
        }

        return 0;
    }

    /**
     * Check whether a specific target URL should be watched on redirect from the given host.
     *
     * @param sourceHost the host issuing the redirect
     * @param targetUrl  the redirect target URL
     * @return 1 if the redirect target should be watched, 0 if it is allowed
     */
    public final synchronized int getTargetAction(String sourceHost, String targetUrl) {
        // In the exact table only action 1 allows the target. Stored targets are lower-cased, so
        // targetUrl must be lower-case to match.
        String lowerHost = sourceHost.toLowerCase();

        // Check exact match first
        HashMap<String, Integer> map = this.exactRules.get(lowerHost);
        if (map != null) {
            Integer action = map.get(targetUrl);
            if (action != null && action == 1) {
                return 0; // allowed
            }
        }

        String msg = "unexp redirect isIn302WatchingList host=" + sourceHost + ",target=" + targetUrl;

        // Check wildcard rules
        map = this.suffixRules.get(lowerHost);
        // With no exact suffix key, the first matching "." suffix is used. HashMap iteration order
        // is unspecified, so when several suffixes match, which one wins is not fixed.
        if (map == null) {
            for (Map.Entry<String, HashMap<String, Integer>> entry : this.suffixRules.entrySet()) {
                String domainSuffix = entry.getKey();
                entry.getValue().entrySet().iterator();
                if (domainSuffix.startsWith(".") && lowerHost.endsWith(domainSuffix)) {
                    map = entry.getValue();
                    break;
                }
            }
        }

        if (map != null) {
            Integer action = map.get(targetUrl);
            // If the target is listed with an action other than 1, no suffix scan is done and 1 is
            // returned.
            if (action != null) {
                if (action == 1) {
                    return 0;
                }
            } else {
                // Match the target against suffix entries. As for hosts, only keys starting with
                // "." act as suffixes; a plain target matches only itself, above.
                for (Map.Entry<String, Integer> te : map.entrySet()) {
                    String targetSuffix = te.getKey();
                    Integer targetAction = te.getValue();
                    if (targetSuffix.startsWith(".") && targetUrl.endsWith(targetSuffix) && targetAction == 1) {
                        return 0; // allowed
                    }
                }
                return 1; // target not in any rule -> watch
            }
        }
        return 1;
    }

    /**
     * Append a batch of 302 watch list rules from a serialized string.
     *
     * <p>The format is: {@code host;targetUrl;action&#94;&#94;next_host;...}</p>
     * <p>Where each rule is separated by {@code &#94;&#94;} and each field by {@code ;}.</p>
     *
     * @param rulesString the serialized rule set string
     */
    public final synchronized void appendRules(String rulesString) {
        String msg = "unexp redirect append302WatchingList str=" + rulesString;
        // The caret is a regex anchor, so it must be escaped to split on the literal "^^".
        String[] rules = rulesString.split("\\^\\^");

        for (int i = 0; i < rules.length; i++) {
            // Every rule is lower-cased and trimmed, and blank pieces are skipped.
            String current = rules[i].toLowerCase().trim();
            if (!current.equals("")) {
                // A "*" anywhere sends the rule to the suffix table, but only a leading "*" is
                // stripped.
                if (!current.contains("*")) {
                    // Exact match rule
                    String[] fields = current.split(";");
                    // Rules without exactly three fields are dropped. A non-numeric action throws
                    // NumberFormatException and stops the batch, and rules added before it stay.
                    if (fields.length == 3) {
                        String host = fields[0];
                        String target = fields[1];
                        int action = Integer.parseInt(fields[2]);

                        HashMap<String, Integer> map = this.exactRules.get(host);
                        if (map == null) {
                            map = new HashMap<>();
                        }

                        msg = "unexp redirect append302WatchingList_Item target=" + target + ",action=" + action;
                        // A repeated host and target pair keeps the last action.
                        map.put(target, action);
                        this.exactRules.put(host, map);
                    }
                } else {
                    // Wildcard/suffix rule
                    String[] fields = current.split(";");
                    if (fields.length == 3) {
                        String hostPattern = fields[0];
                        String targetPattern = fields[1];

                        // Strip leading wildcard
                        if (hostPattern.startsWith("*")) {
                            hostPattern = hostPattern.substring(1);
                        }
                        if (targetPattern.startsWith("*")) {
                            targetPattern = targetPattern.substring(1);
                        }

                        int action = Integer.parseInt(fields[2]);
                        HashMap<String, Integer> map = this.suffixRules.get(hostPattern);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put(targetPattern, action);

                        msg = "unexp redirect append302WatchingList2_Item target=" + targetPattern + ",action=" + action;
                        this.suffixRules.put(hostPattern, map);
                    }
                }
            }
        }
    }
}
