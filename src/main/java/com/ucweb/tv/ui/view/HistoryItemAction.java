/*
 * Pairs one history action type and its shown label with the row view that offers it.
 */
package com.ucweb.tv.ui.view;

final class HistoryItemAction {
	final HistoryItemView owner;

	public HistoryActionType type;
	public String label;

	public HistoryItemAction(HistoryItemView owner, HistoryActionType type, String label) {
		this.owner = owner;
		this.type = type;
		this.label = label;
	}
}
