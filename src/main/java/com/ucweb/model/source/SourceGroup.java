/*
 * Keeps an id and an ordered list of ButtonOption entries that is created on the first add.
 */
package com.ucweb.model.source;

import java.util.ArrayList;

public final class SourceGroup {
	private ArrayList<ButtonOption> sources;
	private int id;
	
	public SourceGroup(int id) {
		this.id = id;
	}
	
	public final void addSource(ButtonOption source) {
		// The list is created on the first add, so a group that never had an entry added keeps it
		// null.
		if (sources == null) {
			sources = new ArrayList<ButtonOption>();
		}
		sources.add(source);
	}
	
	/**
	 * Returns null for an empty group or an index out of range instead of throwing.
	 */
	public final ButtonOption getSource(int i) {
		if (sources != null && 
				i >= 0 && i < sources.size()) {
			return sources.get(i);
		}
		return null;
	}
	
	public final int getId() {
		return id;
	}
	
}
