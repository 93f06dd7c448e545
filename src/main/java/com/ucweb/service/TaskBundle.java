/*
 * Wraps a Bundle exchanged with the download service, with keys written as integers turned into
 * text, so key 13 is stored as "13". Field 24 selects how the file path and file checks are read,
 * and getCommandCode maps it to a message code. Most getters tolerate a null Bundle, while the put
 * methods and getTaskId need one.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.text.TextUtils;

import com.ucweb.util.FileUtils;

/**
 * 任务信息封装类
 */
public final class TaskBundle {
	private Bundle bundle = null;
	/**
	 * Default for field 24, so a task without that field is handled as kind 0.
	 */
	private final int kindFlag = 0;
	
	private final int modeFlag = 1;

	public TaskBundle() {
		bundle = new Bundle();
	}

	public TaskBundle(final Bundle bundle) {
		// Keeps the given Bundle itself, so put calls change the message data it came from.
		this.bundle = bundle;
	}

	public final Bundle getBundle() {
		return bundle;
	}

	public final int getTaskId() {
		// Returns -1 when no id is stored.
		return bundle.getInt(String.valueOf(13), -1);
	}

	public final String getString(int key, String defaultValue) {
		final String value = bundle.getString(String.valueOf(key));
		return (null != value) ? value : defaultValue;
	}

	public final void putString(int key, String value) {
		bundle.putString(String.valueOf(key), value);
	}

	public final byte[] getThumbnail() {
		byte[] value = bundle
				.getByteArray(String.valueOf(31));

		return (null != value) ? value : null;
	}

	public final void setThumbnail(byte[] thumb) {
		bundle.putByteArray(String.valueOf(31), thumb);
	}

	public final int getInt(final int key, final int defaultValue) {
		return bundle.getInt(String.valueOf(key), defaultValue);
	}

	public final void putInt(final int key, final int value) {
		bundle.putInt(String.valueOf(key), value);
	}

	public final String getFilePath() {
		String filePath = "";
		if (null != bundle) {
			// Kind 0 reads field 17, kind 2 reads field 32, and any other kind gives an empty
			// string.
			switch (this.getInt(24, this.kindFlag)) {
			case
			0:
				filePath =  getString(17,"");
				break;
			case
			2:
				filePath =  getString(32,"");
				break;
					
			}
		}
		return  filePath;
	}
	
	public final boolean isFileUsable() {
		return checkFile(0);
	}
	
	public final boolean isFileReady() {
		return checkFile(1);
	}	
	
	 /**
	  * Kind 0 needs a non-empty field 17, which mode 0 tests with isVideo and mode 1 with
	  * isStreamableVideo. Kind 2 always passes, and other kinds fail.
	  */
	 private boolean checkFile(int type) {
		boolean ret = false;
		if (null != bundle) {
			switch (this.getInt(24, this.kindFlag)) {
			case 0:
				String filePath = getString(17, "");
				if (!TextUtils.isEmpty(filePath)) {
					switch(type){
					case 0:ret = FileUtils.isVideo(filePath);break;
					case 1:ret = FileUtils.isStreamableVideo(filePath);break; 
					default:break;
					}
				}
				break;
				
			case 2:
				ret = true;
				break;
				
			default:
				break;
			}
		}
		return ret;
	}	
	
	 
	 public final int getCommandCode() {
			int ret = 0;
			// Kind 5 maps to 1003 and kinds 6 to 8 to 1004; any other kind, including a missing
			// field, maps to 1005.
			switch (this.getInt(24, 0)) {
			case 5:
				ret = 1003;
				break;
				
			case 6:
			case 7:
			case 8:
				ret = 1004;
				break;
			default:
				ret = 1005;
				break;
			}
			return ret;
		}
	 
	 public final String getName() {
		 
			String name = "";
			if (null != bundle) {
				// Reads field 17, the same field getFilePath uses for kind 0.
				name = getString(17, "");
			}
			return name;
		}

	/** A task whose file name has a video extension. */
	public final boolean isVideo() {
		return FileUtils.isVideo(getName());
	}

	public final int getCategory() {
		// Falls back to 1004 when the Bundle or field 14 is missing.
		int cat = 1004;

		if (null != bundle) {
			cat = getInt(14, cat);
		}
		return cat;
	}

	public final String getDescription() {
		String desc = "";
		if (null != bundle) {
			desc = getString(19, "");
		}
		return desc;
	}

	public final int getProgress() {
		// Returns -1 when the Bundle or field 37 is missing.
		return null != bundle ? this.getInt(37, -1) : -1;
	}

	public final void putLong(int key, long value) {
		bundle.putLong(String.valueOf(key), value);
	}

	public final long getLong(int key) {
		// Missing keys read as 0.
		return bundle.getLong(String.valueOf(key), 0);
	}
}
