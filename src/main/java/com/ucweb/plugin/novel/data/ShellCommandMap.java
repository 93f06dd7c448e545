/*
 * Maps shell command strings to integer ids through a map built once on the first getInstance. No
 * lifecycle callback is registered, so the map is never reset.
 */
package com.ucweb.plugin.novel.data;

import java.util.HashMap;
import java.util.Map;

public final class ShellCommandMap  {
	private static ShellCommandMap instance = null;
	
    private Map<String, Integer> commandIds = null;
    private ShellCommandMap() {
    	commandIds = new HashMap<String, Integer>();
    	commandIds.put("shell.novelSetSearchType", 20);
    	commandIds.put("shell.novelShowToolBar", 21);
    	commandIds.put("shell.novelShowTitleBar", 22);
    	commandIds.put("shell.novelShowSearchPage", 14);
    	commandIds.put("shell.novelAddToBookshelf", 16);
    	commandIds.put("shell.novelOpenBookshelfWindow", 3);
    	commandIds.put("shell.novelOpenReadingWindow", 10);
    	commandIds.put("shell.novelHandleCatalog", 19);
    	commandIds.put("shell.novelGetStatus", 17);
    	commandIds.put("shell.novelDownloadBook", 18);
    }
	public static ShellCommandMap getInstance() {
		if (instance == null) {
			instance = new ShellCommandMap();
		}
		return instance;
	}
	public final int getCommandId(String command) {
		// The lookup is unboxed, so a string outside the ten mapped keys throws
		// NullPointerException instead of returning a default.
		return commandIds.get(command);
	}
}
