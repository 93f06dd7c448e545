package com.MelvaLor.Network.redirect;

import java.util.HashMap;
import java.util.Vector;

/**
 * Singleton store for HTTP redirect rules, keyed by source host.
 * <p>
 * For a given source host, maintains a list of {@link RedirectRule} target prefixes.
 * Provides prefix matching via {@code startsWith} checks on the URL path.
 * </p>
 */
public final class RedirectRuleStore {

    /** Singleton instance */
    static RedirectRuleStore instance;

    /**
     * Mapping of source host -> list of redirect rules.
     * Each rule defines a target prefix pattern with allowed/terminal flags.
     */
    private HashMap<String, Vector<RedirectRule>> rulesByHost = new HashMap<>();

    /**
     * Returns the singleton instance, creating it if necessary.
     *
     * @return the global {@code RedirectRuleStore} instance
     */
    public static synchronized RedirectRuleStore getInstance() {
        if (instance == null) {
            instance = new RedirectRuleStore();
        }
        return instance;
    }

    /**
     * Find the last matching redirect rule for the given host and target URL.
     * <p>
     * Iterates through all rules registered for the host and returns the last
     * rule whose target prefix matches the beginning of the URL path.
     * </p>
     *
     * @param host      the source host
     * @param targetUrl the redirect target URL path to match against
     * @return the matching {@link RedirectRule}, or null if none matches
     */
    public final synchronized RedirectRule findMatchingRule(String host, String targetUrl) {
        RedirectRule matched = null;

        // Keys were lower-cased on load, so host must be lower-case to match.
        Vector<RedirectRule> rules = this.rulesByHost.get(host);
        if (rules != null) {
            for (int i = 0; i < rules.size(); i++) {
                // Check if the target URL starts with the rule's host/path;
                // the latest matching rule wins.
                if (targetUrl.startsWith(rules.get(i).host)) {
                    matched = rules.get(i);
                }
            }
        }
        return matched;
    }

    /**
     * Load redirect rules from a serialized rule string.
     * <p>
     * The format is: {@code host;targetPath;allowed;terminal^^host;targetPath;allowed;terminal...}
     * </p>
     *
     * @param rulesString the serialized redirect rules string
     */
    public final synchronized void loadRules(String rulesString) {
        // The caret must be escaped to split on the literal "^^".
        String[] rules = rulesString.split("\\^\\^");

        for (int i = 0; i < rules.length; i++) {
            String current = rules[i];
            current = current.toLowerCase();
            current = current.trim();
            if (!current.equals("")) {
                String[] ruleParts = current.split(";");
                // Rules without exactly four fields are dropped. A non-numeric flag throws
                // NumberFormatException and stops loading the remainder.
                if (ruleParts.length == 4) {
                    String host = ruleParts[0];
                    String targetPath = ruleParts[1];
                    int allowedFlag = Integer.parseInt(ruleParts[2]);
                    int terminalFlag = Integer.parseInt(ruleParts[3]);

                    // Only the value 1 sets a flag. Any other number gives false.
                    RedirectRule rule = new RedirectRule(targetPath, (allowedFlag == 1), (terminalFlag == 1));
                    Vector<RedirectRule> ruleList = this.rulesByHost.get(host);
                    if (ruleList == null) {
                        ruleList = new Vector<>();
                    }
                    // Loading appends to existing rules, so loading the same string twice keeps
                    // duplicates.
                    ruleList.add(rule);
                    this.rulesByHost.put(host, ruleList);
                }
            }
        }
    }
}
