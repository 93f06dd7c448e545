/*
 * A lifecycle callback that clears the VideoDownloadManager singleton and asks to be removed.
 */
package com.ucweb.model;

import com.ucweb.core.LifecycleCallback;

final class ResetInstanceTask extends LifecycleCallback {
	@Override
	public boolean shouldRemove() {
		VideoDownloadManager.instance = null;
		return true;
	}
}
