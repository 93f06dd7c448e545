package com.MelvaLor.Network.footprint;

import android.net.ParseException;
import android.os.SystemClock;

import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.Network.ReferrerStore;
import com.MelvaLor.Network.UcDnsManager;
import com.MelvaLor.Network.UcDnsResolver;
import com.MelvaLor.Network.UrlParser;
import com.MelvaLor.Network.UrlValidator;
import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.utils.LevelLogWriter;

import java.util.LinkedHashMap;

/**
 * getInstance has no lock. FootprintHandler reaches this class from its one looper thread.
 */
public final class FootprintReporter extends ReporterBase {

	private static FootprintReporter instance = null;

	private ReferrerStore storage = new ReferrerStore();
	/**
	 * Host mapped to the uptimeMillis value before which prefetching is suppressed. Entries are
	 * replaced but never removed.
	 */
	private LinkedHashMap<String, Long> hostTimes = new LinkedHashMap<String, Long>(); 
	private long lastFlushTime = 0;
	private boolean initialized = false;

	/**
	 * Constructor creates the referrer reporter and loads the referrer store
	 * when user experience statistics are enabled.
	 */
	public FootprintReporter() {
		super();
		LevelLogWriter.log();
		boolean userExperienceStatsFlag = WebSettings
				.getInstance().getUserExperienceStatsState();
		if (userExperienceStatsFlag) {
			storage.load();
		}
	}

	/**
	 * Returns the referrer reporter singleton instance.
	 * 
	 * @return the referrer reporter instance
	 */
	public static FootprintReporter getInstance() {
		if (instance == null) {
			instance = new FootprintReporter();
		}
		return instance;
	}

	/**
	 * Send a URL to record its referrers.
	 */
	public final void reportPage(String url) {
		if (!UrlValidator.isValidUrl(url)) {
			LevelLogWriter.log();
			return;
		}

		UrlParser up = null;
		try {
			up = new UrlParser(url);
		} catch (ParseException pe) {
			LevelLogWriter.log();
			return;
		}
		// The first page report prefetches if no prefetch has run yet.
		if (!initialized) {
			this.prefetchHosts();
		}

		if (!FileUtils.isEmpty(up.host)) {
			storage.dispatchResults(url);
			storage.addReferrer(up.host);
			flushIfDue(false);
		}
	}

	/**
	 * Send a record that user forward the url to an another url.
	 * 
	 * @param refHost
	 *            The host which forward the url.
	 * @param url
	 *            The url forwarded to.
	 */
	public final void recordReferrer(String refHost, String url) {
		if (refHost == null || url == null) {
			return;
		}

		storage.addResult(refHost, url);
	}

	/**
	 * Request to prefetch the additional hosts.
	 */
	public final void prefetchHosts() {
		initialized = true;

		boolean allow = true;
		String host = NetworkConfig.getInstance().getHost();
		if (hostTimes.containsKey(host)) {
			long time = hostTimes.get(host);
			long sinceboot = SystemClock.uptimeMillis();
			// Blocked only until uptime passes the stored time. Example: blocked at uptime
			// 1,000,000 ms, prefetching resumes after 4,600,000 ms.
			if (time > sinceboot) {
				LevelLogWriter.log();
				allow = false;
			}
		}
		if (allow) {
			LevelLogWriter.log();
			// request resolution of the stored referrers
			UcDnsResolver.getInstance().requestResolve(storage.getReferrers(),
					UcDnsManager.MODE_DEFAULT);
		} else {
			LevelLogWriter.log();
		}

	}

	/**
	 * Blocks the current host for one hour and adds the given host.
	 */
	public final void blockHost(String cloudHost) {
		String host = NetworkConfig.getInstance().getHost();
		// 3600 * 1000 = 3,600,000 ms, one hour of uptimeMillis, which does not advance in deep
		// sleep.
		hostTimes.put(host, SystemClock.uptimeMillis() + 3600 * 1000);
		LevelLogWriter.log();

		// The given host is added only when the store has no referrers yet.
		if (!storage.isReferrerEmpty()) {
			LevelLogWriter.log();
			return;
		}

		LevelLogWriter.log();
		storage.addReferrers(cloudHost);
		flushIfDue(false);
	}

	/**
	 * Forces an immediate referrer update.
	 */
	public final void flush() {
		LevelLogWriter.log();
		flushIfDue(true);
	}

	// /////////////////////////////////////////////////////////////////////// //

	/**
	 * Send an update to the referrer store.
	 * 
	 * @param force
	 *            If an update should be sent immediately, or if the elapsed
	 *            time since the last periodic update is larger than a certain
	 *            threshold.
	 */
	private void flushIfDue(boolean force) {
		boolean bFlush = false;
		// lastFlushTime holds the next due time, not the last flush. It starts at 0, so the first
		// call saves.
		if (lastFlushTime < SystemClock.uptimeMillis()) {
			bFlush = true;
		}

		if (bFlush || force) {
			LevelLogWriter.log();
			storage.saveIfDirty();

			// The next non-forced save waits 5 * 60 * 1000 = 300,000 ms.
			lastFlushTime = SystemClock.uptimeMillis() + 5 * 60 * 1000;
			LevelLogWriter.log();
		}
	}
}
