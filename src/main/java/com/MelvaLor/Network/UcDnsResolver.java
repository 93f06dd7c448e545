/*
 * Resolves names through UcDnsManager in two ways. resolveHost blocks until the query thread
 * answers or ten seconds pass, then returns the first record's address. requestResolve sends one
 * batch query for many hosts and receives the answer through this object's ResponseCallback
 * methods. The pending flag allows only one batch at a time, and both onResult and onFinished
 * clear it.
 */
package com.MelvaLor.Network;

import com.MelvaLor.Network.footprint.FootprintHandler;
import com.MelvaLor.utils.FileUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class UcDnsResolver implements ResponseCallback {

	private static UcDnsResolver instance = null;
	private boolean pending = false;

	public static UcDnsResolver getInstance()
	{
		if (instance == null) {
			instance = new UcDnsResolver();
		}
		return instance;
	}

	public static String resolveHost(String hostName, String queryType, int mode)
			throws UcDnsUnknownHostException
	{
		// Throws before any network work when UcDnsManager refuses the mode.
		if (!UcDnsManager.canResolve(mode)) {
			throw new UcDnsUnknownHostException(
					"UCDNS:Failed from UCDNS disabled.");
		}
		assert(!FileUtils.isIpAddress(hostName));
		DnsRequest request = new DnsRequest(hostName, queryType);
		DnsResponse response = null;
		// The network type chooses the server slot. With a null callback, the query thread uses
		// its shorter connect timeout.
		if (UcDnsManager.resolveAsync(NetworkConfig.getInstance()
				.getNetworkType(), request, null))
		{
			request.waitForResult();
			response = request.getResponse();
		}

		// A missing or empty answer is recorded as an error. After five errors, or within three
		// minutes of the last one, canResolve refuses default-mode queries.
		if (response == null || response.getRecordCount() == 0) {
			UcDnsManager.recordError();
			throw new UcDnsUnknownHostException("UCDNS:Failed from UCDNS.");
		} else {
			return response.getFirstRecord().ip;
		}
	}

	public final void requestResolve(ArrayList<String> domainSet, int mode)
	{
		synchronized (this) {
			// pending is tested and set under one lock, so two concurrent calls cannot both start
			// a batch.
			if (pending || !UcDnsManager.canResolve(mode)) {
				return;
			}
			pending = true;
		}
		DnsRequest request = new DnsRequest(domainSet);
		UcDnsManager.resolveAsync(
				NetworkConfig.getInstance().getNetworkType(), request, this);
	}

	public static void resolveQuietly(String host, String queryType)
	{
		try {
			resolveHost(
					host, queryType, UcDnsManager.MODE_DEFAULT);
		} catch (UnknownHostException exception) {
		}
	}

	@Override
	public final void onResult(DnsResponse response)
	{
		// Each record's address is cached; records whose ip cannot be turned into an InetAddress
		// are skipped.
		for (DnsRecord record : response.getRecords()) {
			try {
				InetAddress address = InetAddress
						.getByName(record.ip);
				DnsCache.put(record.host,
						address, true);
			} catch (Exception exception) {
			}
		}

		FootprintHandler.recordHost(response.getSiteList());

		synchronized (this) {
			pending = false;
		}
	}

	@Override
	public final void onFinished()
	{
		UcDnsManager.recordError();

		synchronized (this) {
			pending = false;
		}
	}
}
