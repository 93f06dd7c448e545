/*
 * Holds one download request as a flags int plus plain string fields such as url, file name, save
 * path, MIME type, referer, cookie and user agent, each with its own setter. The boolean getters
 * each test one bit of flags, and the low three bits form the task type, so a caller fills the
 * fields once and then reads them back.
 */
package com.ucweb.model;

import android.text.TextUtils;

public final class DownloadTaskInfo {

	/**
	 * Starts at 0, so isValid stays false until setFlags or setUrl supplies something; bits 0 to 2
	 * are the task type and higher bits are read one at a time by the getters below.
	 */
	private int flags = 0;
	
	private String name = null;
	private String fileName = null;
	private String savePath = null;
	private String url      = null;
	private String mimeType = null;
	private String referer  = null;
	private String cookie  = null;
	private String userAgent  = null;
	
	/** Task type, stored in the lowest three flag bits. */
	public int getTaskType() {return flags & 7;}
	
	/**
	 * Each getter masks a single bit and treats any nonzero result as set; e.g. flags 0x18 makes
	 * both isFlag8 and isFlag10 true while isFlag40 stays false.
	 */
	public boolean isFlag8() {return (flags & 0x8) > 0;} 
	
	public boolean isFlag10() {return (flags & 0x10) > 0; }
		
	/**
	 * Tests the same 0x10 bit as isFlag10, so the two always return the same value.
	 */
	public boolean isDuplicate() {return (flags & 0x10) > 0; }
		
	public boolean isFlag40() {return (flags & 0x40) > 0; }
		
	public boolean isFlag80() {return (flags & 0x80) > 0; }
		
	public boolean isFlag100() {return (flags & 0x100) > 0;}
	
	
	public boolean isFlag400() { return (flags & 0x400) > 0; }
	
	
	public boolean isFlag200() {return (flags & 0x200) > 0;}
	public boolean isFlag800() {return (flags & 0x800) > 0;}
	
	
	public boolean isFlag1000() {return (flags & 0x1000) > 0;}
	
	
	public boolean isFlag4000() {return (flags & 0x4000) > 0; }
	
	public boolean isFlag8000() {return (flags & 0x8000) > 0;}
	
	public boolean isFlag10000() { return (flags & 0x10000) > 0; }
	
	/** True when no flags other than the task type, 0x8 and 0x400 are set and a URL is present. */
	public boolean isSimpleUrlTask() {return ((flags & ~0x40f) == 0 && !TextUtils.isEmpty(url));};
	
	
	public boolean isFlag20000() { return (flags & 0x20000) > 0; }
	public boolean isFlag40000() { return (flags & 0x40000) > 0; }
	public boolean isFlag80000() { return (flags & 0x80000) > 0; }
	public boolean isFlag100000() { return (flags & 0x100000) > 0; }
	
	
	/** A request that asks for something: some flag is set or it carries a url. */
	public boolean isValid() { return flags != 0 || !TextUtils.isEmpty(url); }
	
	public String getUrl()      {return url;}
	public String getFileName() {return fileName;}
	public String getSavePath() {return savePath;}
	
	/**
	 * Replaces every bit at once, including the task type bits, since there is no setter for a
	 * single bit.
	 */
	public void setFlags(int flags){
		this.flags = flags;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	
	public void setReferer(String referer) {
		this.referer = referer;
	}
	
	public void setCookie(String cookie){
		this.cookie = cookie;
	}
	
	public void setUserAgent(String userAgent){
		this.userAgent = userAgent;
	}
		
	public String getMimeType() {
		return mimeType;
	}
	
	public String getReferer() {
		return referer;
	}
	
	public String getCookie(){
		return cookie;
	}
	
	public String getUserAgent(){
		return userAgent;
	}
	
}
