/*
 * Contract with a single no-argument refresh call for implementers to react to.
 */
package com.ucweb.model;

public interface Refreshable {
	void refresh();
}
