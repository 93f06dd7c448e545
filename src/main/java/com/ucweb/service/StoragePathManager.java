/*
 * Lazily created singleton. updateStoragePath sends the current storage path asynchronously
 * through action 29, together with a silent flag.
 */
package com.ucweb.service;

import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.StorageInfo;

public final class StoragePathManager {

	static StoragePathManager instance = null;

	public static StoragePathManager getInstance() {
		if (instance == null) {
			instance = new StoragePathManager();
			LifecycleDispatcher.addCallback(new SingletonResetTask());
		}
		return instance;
	}

	public static void updateStoragePath(boolean isSilent) {
		if (StorageInfo.isStorageAvailable()) {
			final PlatformInfoManager platform = PlatformInfoManager
					.getInstance();

			// Starts from platform value 63, falling back to "/mnt". With a single storage,
			// StorageInfo's own path replaces it. Nothing is sent when storage is unavailable.
			String values = platform.readString(
					63, "/mnt");
			if(!StorageInfo.hasMultipleStorages()){
				values = StorageInfo.getStoragePath();
			}
			
			final boolean success = ActionService.prepareAction(29);

			if (success) {
				ActionService.setStringAttribute(29, 270, values);
				ActionService.setIntAttribute(29, 271, 0);
				ActionService.setIntAttribute(29, 272, isSilent ? 1 : 0);
				ActionService.requestAsync(29, 228);
			}
		}
	}
}
