package com.MelvaLor.Network.redirect;

/**
 * Represents a single rule for HTTP redirect control.
 * <p>
 * A rule specifies a target prefix matched against a redirect URL,
 * together with an allowed flag and a terminal flag.
 * </p>
 */
public final class RedirectRule {
    /** The redirect target prefix that this rule matches against */
    String host;
    /** Whether redirects to this target should be allowed */
    boolean allowed;
    /** Whether this target is a terminal (final destination) */
    boolean terminal;

    /**
     * Construct a redirect rule with the given parameters.
     *
     * @param host     the target prefix to match
     * @param allowed  whether the redirect is permitted
     * @param terminal whether the target is a terminal destination
     */
    RedirectRule(String host, boolean allowed, boolean terminal) {
        // Despite its name, host holds the redirect target prefix. RedirectRuleStore keys rules by
        // source host and matches this field with startsWith. The flags are true only when loaded
        // from the text "1".
        this.host = host;
        this.allowed = allowed;
        this.terminal = terminal;
    }

    /**
     * Returns whether the redirect is allowed.
     *
     * @return true if the redirect is allowed
     */
    public final boolean isAllowed() {
        return this.allowed;
    }

    /**
     * Returns whether the target is a terminal destination.
     *
     * @return true if the target is terminal
     */
    public final boolean isTerminal() {
        return this.terminal;
    }
}
