package com.MelvaLor.Network;

import java.util.HashSet;
import java.util.LinkedList;

final class DomainRule {
	String domain;
	boolean wildcard;
	boolean active;
	boolean matchAny;
	HashSet<String> hosts;
	HashSet<Integer> ports;
	LinkedList<DomainRule> children;

	DomainRule(String domain, boolean wildcard)
	{
		this.active = true;
		this.matchAny = true;
		this.domain = domain;
		this.wildcard = wildcard;
	}

	/**
	 * Whether the domain suffix of this DomainRule is null.
	 *
	 * @return true if the domain suffix is null.
	 */
	final boolean isRoot()
	{
		return domain == null;
	}

	/**
	 * Add the DomainRule to current DomainRule as the progeny.
	 *
	 * @param child the DomainRule to add
	 * @return true if the child was added or has the same domain as this
	 * 	rule.
	 */
	final boolean addChild(DomainRule child)
	{
		if (!wildcard) {
			// This rule doesn't allow wildcard, don't let it in
			return false;
		}
		if (domain != null) {
			if (domain.equals(child.domain)) {
				// It is itself, don't let it in
				return true;
			}
			if (!child.domain.endsWith(domain)) {
				// It is not the child of this domain rule
				return false;
			}
		}
		// Try to add it as the child of the progeny of this domain rule
		if (children != null) {
			for (DomainRule c : children) {
				if (c.addChild(child)) {
					return true;
				}
			}
		} else {
			children = new LinkedList<DomainRule>();
		}
		// It is really the progeny of this domain rule, add it
		children.add(child);
		// Well, at least we are added
		return true;
	}

	/**
	 * Find the most specific DomainRule for the given host in the scope of this
	 * DomainRule.
	 *
	 * @param host the host
	 * @return the most specific DomainRule, or null if the host is out of scope
	 */
	final DomainRule findMatch(String host)
	{
		if (host == null) {
			// Since the host is null, simply return
			return this;
		}
		if (!wildcard) {
			if (domain.equals(host)) {
				// This domain doesn't support wildcard, so this is the
				// most specific DomainRule
				return this;
			}
			return null;
		}
		if (domain != null) {
			if (!host.endsWith(domain)) {
				return null;
			}
		}
		DomainRule focus = null;
		if (children != null) {
			for (DomainRule c : children) {
				focus = c.findMatch(host);
				if (focus != null) {
					return focus;
				}
			}
		}
		if (focus == null) {
			focus = this;
		}
		return focus;
	}

}
