package com.MelvaLor.Network;

import android.os.SystemClock;

import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import org.apache.http.HttpHost;

public final class UcDnsManager {

	public static int MODE_DEFAULT = 0;
	public static int MODE_RETRY = 1;

	private static HttpHost[] servers = new HttpHost[3];
	private static boolean ucdnsEnabled = false;
	private static int errorCount = 0;
	private static long lastErrorTime = 0;

	public static int dnsMode = 99;

	private static HttpHost parseHost(String serverAddr)
	{
		if (serverAddr != null) {
			String[] stringArray = serverAddr.split(":");
			if (FileUtils.isIpAddress(stringArray[0])) {
				int serverPort = 8080;
				if (stringArray.length == 2) {
					try {
						serverPort = Integer.parseInt(stringArray[1]);
					} catch (Exception exception) {
						LevelLogWriter.log( "UCDNSManager.createHttpHostFromIpStr"
								+ " Exception=" + exception );
					}
				}

				HttpHost host = new HttpHost(stringArray[0], serverPort);
				return host;
			}
		}
		return null;
	}
	public static void parseServers(String serverList)
	{
		servers[2] = null;
		servers[0] = null;
		servers[1] = null;

		if (serverList == null || serverList.equals("")) {
			return;
		}

		String[] serverArray = serverList.split("\\|");
		if (serverArray.length == 3) {
			servers[2] = parseHost(serverArray[0]);
			servers[0] = parseHost(serverArray[1]);
			servers[1] = parseHost(serverArray[2]);
		}
	}

	/**
	 * Determine whether it is able to resolve the host with given UCDNS mode.
	 * @param mode see {@link UcDnsResolver#resolveHost(String, String, int)}
	 * @return true if the dns server can be created and all the restriction are
	 * obeyed.
	 */
	public static synchronized boolean canResolve(int mode)
	{
		if (dnsMode == 0) {
			return false;
		}
		if (mode == MODE_RETRY) {
			return UcDnsManager.isDnsControlEnabled();
		}

		if ((SystemClock.elapsedRealtime() - lastErrorTime) < 180000) {// less than 3 minutes?
			LevelLogWriter.log("UCDNS: Still in 3"
						+ " minutes since last error!!!");
		} else if (errorCount < 5) {
			return WebSettings.getInstance().getDNSControlFlag() == 1||WebSettings.getInstance().getIntValue("NetworkUCDNS2ControlFlag") != 0;
		} else {
			LevelLogWriter.log("UCDNS: Exceeded maximum retry count!!!");
		}

		return false;
	}

	/**
	 * Show that we have encountered an error while performing a DNS resolve
	 * operation. Queries are denied for three minutes after it, and stopped
	 * once five errors have been recorded.
	 */
	public static synchronized void recordError()
	{
		LevelLogWriter.log("UCDNS: Increase the UCDNS error count!!!:" + String.valueOf(errorCount+1));
		lastErrorTime = SystemClock.elapsedRealtime();
		if ((++errorCount) >= 5) {
			ucdnsEnabled = false;
		}
	}

	public static boolean resolveAsync(
			int mode, DnsRequest request, ResponseCallback callback)
	{
		assert(canResolve(MODE_DEFAULT));

		HttpHost host = null;
		if (mode < 0 || mode > 2) {
			// The mode is out of range, so there is no server
			host = null;
		} else {
			int tempMode = mode;
			if (dnsMode == 2) {
				tempMode = 2;
			}
			host = servers[tempMode];
		}
		if (host == null) {
			LevelLogWriter.log("UCDNS:"
					+ " Not valid UCDNS server!");
			return false;
		}
		request.addHostHeader(host);
		DnsQueryThread thread = new DnsQueryThread(host, request, callback);
		LevelLogWriter.log( "UCDNS: Try to resolve with server " + host);
		thread.start();
		return true;
	}

	private static boolean isDnsControlEnabled()
	{
		if (WebSettings.getInstance().getDNSControlFlag() == 1) {
			return true;
		} else {
			return false;
		}
	}

}
