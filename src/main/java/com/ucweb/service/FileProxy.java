/*
 * Reads byte ranges of a file, and stops such reads, through ActionService command slot 10, behind
 * a lazily created singleton. Both readFile overloads share readBytes, which stages the path, the
 * range and an optional key, then issues requestSync(10, 90). stop sends only the path, with
 * command 91.
 */
package com.ucweb.service;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.controller.RecordTable;

public class FileProxy {
	private static FileProxy sInstance = null;
	
	private FileProxy() {
	}
	
	public static FileProxy getInstance() {
		if (sInstance == null) {
			sInstance = new FileProxy();
		}
		return sInstance;
	}
	
	@DoNotObfuscate
	public int readFile(String filePath, byte[] buffer, int start, int end, String decodeKey) {
		RecordTable respTable = readBytes(filePath, start, end, decodeKey);
	    if (respTable == null) {
	    	return 0;
	    }
		return respTable.copyTo(buffer, end);
	}
	
	@DoNotObfuscate
	public byte[] readFile(String filePath, int start, int end, String decodeKey) {
		RecordTable respTable = readBytes(filePath, start, end, decodeKey);
	    if (respTable == null) {
	    	return null;
	    }
	    return respTable.getBytes(62);
	}
	
	@DoNotObfuscate
	public void stop(String filePath) {
	    if (ActionService.prepareAction(10)) {
	    	ActionService.setStringAttribute(10, 80, filePath);
	    	ActionService.requestSync(10, 91);
	    }
	}
	
	/**
	 * start goes to attribute 82 and end to attribute 81. decodeKey is sent only when non-null, so
	 * a null key leaves attribute 83 unset for this request.
	 */
	private static RecordTable readBytes(String filePath, int start, int end, String decodeKey) {
		RecordTable respTable = null;
		if (ActionService.prepareAction(10)) {
		    ActionService.setStringAttribute(10, 80, filePath);
		    ActionService.setIntAttribute(10, 82, start);
		    ActionService.setIntAttribute(10, 81, end);
		    if (decodeKey != null) {
		    	ActionService.setStringAttribute(10, 83, decodeKey);
		    }
		    respTable = ActionService.requestSync(10, 90);
		}
		return respTable;
	}
}
