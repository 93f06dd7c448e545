/*
 * Process-wide singleton that turns finished connection requests and network tasks into statistic
 * logs. recordRequest appends proxy, access point and fail-count fields to the session's stat
 * buffer, copies the whole buffer into one log, and commits that log every tenth entry.
 * recordEvent appends a task's info and status and commits at once. reportHostIp adds a record
 * only for a direct, successful request to a host that was registered through addHosts.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.collect.StatCategory;
import com.MelvaLor.business.stat.collect.record.StatRecordList;
import com.MelvaLor.business.stat.collect.record.StatRecord;
import com.MelvaLor.business.stat.collect.record.StatTextLog;

import java.util.HashSet;

public final class NetStatReporter {

	private static NetStatReporter instance = new NetStatReporter();

	public static NetStatReporter getInstance()
	{
		return instance;
	}

	/**
	 * Counts entries appended to netProStat since its last commit; it is changed under
	 * netProStat's monitor.
	 */
	private int reportCount;
	private StatTextLog netProStat;
	private StatTextLog drStat;
	private StatRecordList hostIpStat;
	/**
	 * Holds lower-cased, trimmed host names, and the methods shown here use it under this object's
	 * lock.
	 */
	HashSet<String> blockedHosts;

	private NetStatReporter()
	{
		reportCount = 0;
		blockedHosts = new HashSet<String>();
		netProStat = new StatTextLog(StatCategory.CORE_STAT,
				"u3jz_netpro", "");
		drStat = new StatTextLog(StatCategory.CORE_STAT,
				"u3jz_dr", "");
		hostIpStat = new StatRecordList(StatCategory.CORE_STAT,
				"u3jz_hostip", "ht" , "ip" );
	}

	public final void recordRequest(ConnectRequest request)
	{
		// Report only when the statistics buffer exists and reporting
		// applies to this request
		if (request.getSession().getStatInfo() == null
				|| !NetworkConfig.getInstance().isProxyStatEnabled() || !request.isSucceeded() ||
				request.retryCount != 0 || request.proxyChanged) {
			return;
		}
		StringBuilder sb = request.getSession().getStatInfo().statBuffer;
		// Nothing is logged while the session buffer is empty. The new fields stay in the buffer,
		// so the copied text is the full buffer, for example prior text followed by
		// co:1;ap:x;fc:0;|.
		if (sb.length() > 0) {
			String text;
			synchronized (sb) {
				String temp = "co:" + ((request.isViaProxy() ? 1 : 0)) + ";";
				sb.append(temp);
				temp = "ap:" + NetworkConfig.getInstance().getAccessPoint() +
						";";
				sb.append(temp);
				temp = "fc:"+request.failCount+";";
				sb.append(temp);
				sb.append("|");
				text = sb.toString();
			}
			synchronized (netProStat) {
				netProStat.append(text);
				// Commits after every tenth append and then counts from zero again. Entries below
				// that count stay uncommitted until later calls reach ten.
				if (++reportCount >= 10) {
					netProStat.commit();
					reportCount = 0;
				}
			}
		}
	}

	public final void recordEvent(NetTask task)
	{
		synchronized (drStat) {
			String temp = task.info+"st:"+task.status+"|";
			drStat.append(temp);
			drStat.commit();
		}
	}

	public final synchronized void reportHostIp(ConnectRequest request)
	{
		// skip if connected via proxy
		if (request.isViaProxy() || NetworkConfig.getInstance().isProxyEnabled() ||
				!request.isSucceeded() ) {
			return;
		}
		// The match uses the same lower-cased, trimmed form that addHosts stores.
		if (blockedHosts.contains(request.host.getHostName().toLowerCase().trim())) {
			StatRecord trace = StatRecordList.newRecord();
			trace.put("ht", request.host.getHostName());
			trace.put("ip", request.getIpAddress());
			trace.put("num", 1);
			hostIpStat.add(trace);
			hostIpStat.commit();
		}
	}

	public final synchronized void addHosts(String hosts)
	{
		if (hosts == null) {
			return;
		}
		// Hosts are separated by ^^, so " A.com ^^b.com^^" yields a.com and b.com, and empty
		// pieces are dropped.
		String[] hostlist = hosts.split("\\^\\^");
		for (int i = 0; i < hostlist.length; ++i) {
			String host = hostlist[i].toLowerCase().trim();
			if (host.length() > 0) {
				blockedHosts.add(host);
			}
		}
	}

}
