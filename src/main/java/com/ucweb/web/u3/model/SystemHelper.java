package com.ucweb.web.u3.model;

import android.content.Context;

import java.util.HashMap;

/**
 * Declares the native entry points and keeps a table mapping app names to the broadcast action
 * sent to that app.
 */
public class SystemHelper {

	private static SystemHelper instance = null;
	private static Context context = null;

	/**
	 * Maximum amount of memory which can be allocated to a Java VM.
	 */
	protected final static long maxMemory = Runtime.getRuntime().maxMemory();

	/**
	 * The member map of <key, value> where <key, value> means <AppName,
	 * BroadcastActionString>. Here AppName is used to index a broadcast action
	 * that needs to be sent to an external app.
	 */
	private HashMap<String, String> broadcastActions = new HashMap<String, String>();

	/**
	 * Private, so instances can only be made from inside this class.
	 */
	private SystemHelper() {
		// Set the actions that need to be sent to each app.
		broadcastActions.put("ucdesk", "com.uc.news.UC_BROWSER_NEWS_COMPLETED");
		broadcastActions.put("ucdl", "uc.ucdl.UC_BROWSER_UCDL_COMPLETED");
		broadcastActions.put("callmaster",
				"com.blovestorm.UC_BROWSER_BLOVESTORM_COMPLETED");
	}

	/**
	 * Native methods need their library loaded before the first call, or the JVM throws
	 * UnsatisfiedLinkError.
	 */
	public native String nativeDecodeUCNewsPbData(byte[] bytes);

	public native void nativeCallBackByDateTimePicker(String msg);

	private native void nativeReloadWallpaperNotify(String pathname);

	private native void nativeNotifyAppManager(String appName, int actionState);

	private native void nativeCallBackByAlipay(String msg);

	private native void nativeCallBackByUCPhotoShot(String path,
			String cookie_arg);

	/**
	 * m9解密
	 */
    public native byte[] nativeM9Decode(byte[] encData);

    /**
     * m9加密
     */
    public native byte[] nativeM9Encode(byte[] encData);

	private native void nativeSetExternalCallFlag(boolean externalCallFlag);

	/**
	 * 设置应用退出标志
	 */
	private static native void nativeSetAppExitFlag();
}
