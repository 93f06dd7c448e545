/*
 * Contract for views that load content on demand and release it later.
 */
package com.ucweb.tv.recommend;

public interface Activatable {
	public void load();

	public void recycle();

	public boolean isLoaded();
}
