package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

import com.MelvaLor.Network.UrlParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Counts hosts, pages, host transitions and referrer pairs. Saves a snapshot periodically and
 * commits the top entries once a day of elapsedRealtime has passed since startTime.
 */
public final class FootprintTracker extends TrackerBase {

	static boolean debugEnabled = true;

	final int maxHosts = 10;
	int count = 0;
	int pendingCount = 0;
	int hostLimit;
	int pageLimit;
	int urlLimit;
	int refLimit;
	final int resendInterval = 10 * 60 * 1000; // 10min
	final int dayLength = 24 * 60 * 60 * 1000; // one day
	long startTime;
	long lastSaveTime = 0;
	int reportSeq = 0;
	boolean firstRun = true;

	private ArrayList<HostEntry> hostList;
	private ArrayList<HostEntry> pageList;
	private ArrayList<HostEntry> urlList;
	private ArrayList<HostEntry> refList;

	// ////////////////////////////////////////////////////////////////

	public FootprintTracker() {
		super();
		// These limits cap each list and also set the report size (half of each).
		hostLimit = 20;
		pageLimit = 10;
		urlLimit = 20;
		refLimit = 10;
		hostList = new ArrayList<HostEntry>();
		pageList = new ArrayList<HostEntry>();
		urlList = new ArrayList<HostEntry>();
		refList = new ArrayList<HostEntry>();
	}

	// ////////////////////////////////////////////////////////////////

	public final void recordEvent(Object obj) {
		// collect data
		if (!FootprintHandler.getInstance().hasHostFlag()) {
			// Nothing is counted, not even the totals, while the recording flag is off.
			return;
		}
		FootprintRecord record = (FootprintRecord) obj;
		UrlParser up = new UrlParser(record.url);
		String newHost = up.host;
		count++;
		pendingCount++;

		// Trimming happens only when a list is over its limit before adding. Example: 21 hosts
		// trimmed to 20, plus a new host, gives 21 again. The same holds for the other lists.
		if (hostList.size() > hostLimit) {
			trimList(hostList, hostLimit);
		}
		boolean exist = false;
		for (HostEntry e : hostList) {
			if (e.name.equals(newHost)) {
				e.count += 1;
				e.lastSeen = SystemClock.elapsedRealtime();
				exist = true;
				break;
			}
		}
		if (!exist) {
			HostEntry e = new HostEntry(newHost);
			hostList.add(e);
		}

		if (debugEnabled) {
			String message = "footprint updateHost "
					+ (exist ? "update" : "insert") + ",host=" + newHost;
		}

		// recordPage receives the full URL, so long or query-bearing URLs are skipped there.
		recordPage(record.url);
		// The transition is keyed by referrer host, and the referrer pair by the full referrer and
		// URL.
		if (record.referrer != null) {
			UrlParser upReferrer = new UrlParser(record.referrer);
			recordUrl(upReferrer.host, newHost);
			recordReferrer(record.referrer, record.url);
		}

		// save to file after more than 10 new events or every 10 min
		long interval = SystemClock.elapsedRealtime() - lastSaveTime;
		// Saves after more than 10 events or 10 minutes since lastSaveTime. Because lastSaveTime
		// starts at 0, the first event saves once the device has been up 10 minutes.
		if (pendingCount > 10 || interval >= 10 * 60 * 1000) {
			FootprintSnapshot ele = new FootprintSnapshot();
			Calendar cal = Calendar.getInstance();

			// The day window starts at the first save, not the first event.
			if (firstRun) {
				startTime = SystemClock.elapsedRealtime();
				firstRun = false;
			}
			ele.startTime = startTime;
			ele.day = cal.get(Calendar.DAY_OF_MONTH);
			ele.month = cal.get(Calendar.MONTH);
			ele.total = count;
			// The snapshot holds the live lists, not copies; they are serialized inside save.
			ele.hosts = hostList;
			ele.pages = pageList;
			ele.urls = urlList;
			ele.refs = refList;
			FootprintStorage.getInstance().save(
					FootprintStorage.TYPE_FOOTPRINT, ele);
			// Each trigger resets only its own counter, so a count-triggered save leaves
			// lastSaveTime unchanged.
			if (pendingCount > 10)
				pendingCount = 0;
			if (interval >= 10 * 60 * 1000) {
				lastSaveTime = SystemClock.elapsedRealtime();
			}
		}

		long elaps = SystemClock.elapsedRealtime() - startTime;
		// After 86,400,000 ms, report and wipe everything. firstRun restarts the window at the
		// next save. reportSeq is kept.
		if (elaps > dayLength) {
			// send data
			flushToServer();

			pendingCount = 0;

			// clear data
			count = 0;
			hostList.clear();
			pageList.clear();
			urlList.clear();
			refList.clear();

			// clear file
			FootprintStorage.getInstance().delete(
					FootprintStorage.TYPE_FOOTPRINT);

			firstRun = true;
		}
	}

	// ////////////////////////////////////////////////////////////////

	private void flushToServer() {
		// Sort by count
		Collections.sort(hostList, new HostCountComparator(this));
		// Each list is sorted by its comparator first, so the loops below take the top entries.
		Collections.sort(pageList, new PathCountComparator(this));
		Collections.sort(urlList, new UrlCountComparator(this));
		Collections.sort(refList, new RefCountComparator(this));

		// Commit the top hosts
		int hostlimit = 0;
		// Report half of each limit: 10 hosts, 5 pages, 10 transitions, 5 referrer pairs, or fewer
		// if a list is shorter. Each record also carries the overall count.
		if (hostList.size() > hostLimit / 2) {
			hostlimit = hostLimit / 2;
		} else {
			hostlimit = hostList.size();
		}
		for (int i = 0; i < hostlimit; i++) {
			FootprintStats.getInstance().commitRecord(reportSeq,
					hostList.get(i).name, FootprintStorage.TYPE_HOST, count,
					hostList.get(i).count);
		}

		// Commit the top pages
		int pathlimit = 0;
		if (pageList.size() > pageLimit / 2) {
			pathlimit = pageLimit / 2;
		} else {
			pathlimit = pageList.size();
		}
		for (int i = 0; i < pathlimit; i++) {
			FootprintStats.getInstance().commitRecord(reportSeq,
					pageList.get(i).name, FootprintStorage.TYPE_URL, count,
					pageList.get(i).count);
		}

		// Commit the top host transitions
		int urllimit = 0;
		if (urlList.size() > urlLimit / 2) {
			urllimit = urlLimit / 2;
		} else {
			urllimit = urlList.size();
		}
		for (int i = 0; i < urllimit; i++) {
			FootprintStats.getInstance().commitRecord(reportSeq,
					urlList.get(i).name, FootprintStorage.TYPE_HOSTPRINT, count,
					urlList.get(i).count);
		}

		int referlimit = 0;
		if (refList.size() > refLimit / 2) {
			referlimit = refLimit / 2;
		} else {
			referlimit = refList.size();
		}
		for (int i = 0; i < referlimit; i++) {
			FootprintStats.getInstance().commitRecord(reportSeq,
					refList.get(i).name, FootprintStorage.TYPE_URLPRINT, count,
					refList.get(i).count);
		}
		
		// All records from one report share this id.
		reportSeq++;

	}

	// ////////////////////////////////////////////////////////////////

	public final void loadData() {
		// check if we can load footprint data from file
		FootprintSnapshot snapshot = (FootprintSnapshot) FootprintStorage
				.getInstance().load(FootprintStorage.TYPE_FOOTPRINT);
		if (snapshot != null) {
			startTime = snapshot.startTime;
			// Keeps the loaded startTime, so the day window continues from the saved one.
			firstRun = false;
			long elaps = SystemClock.elapsedRealtime() - startTime;
			// A snapshot older than one day is deleted without being reported.
			if (elaps > dayLength) {
				FootprintStorage.getInstance().delete(
						FootprintStorage.TYPE_FOOTPRINT);
				firstRun = true;
			} else {
				if (snapshot.hosts != null) {
					hostList = snapshot.hosts;
				}
				if (snapshot.pages != null) {
					pageList = snapshot.pages;
				}
				if (snapshot.urls != null) {
					urlList = snapshot.urls;
				}
				if (snapshot.refs != null) {
					refList = snapshot.refs;
				}

				if (debugEnabled) {
					String message = "footprint loaddata end 1 size="
							+ hostList.size() + ",2 size=" + pageList.size()
							+ ",3 size=" + urlList.size() + ",4 size="
							+ refList.size();
				}
			}
		}
	}

	// ////////////////////////////////////////////////////////////////

	private void trimList(ArrayList alist, int max) {
		// Sorts by count, then drops everything past index max. A list shorter than max is left
		// unsorted.
		if (alist.size() < max) {
			return;
		}
		Collections.sort(alist, new EntryCountComparator(this));

		while (alist.size() > max) {
			alist.remove(max);
		}
	}

	private void recordPage(String path) {
		// URLs containing # or &, or 40 characters or longer, are not counted.
		if (path.contains("#") || path.contains("&") || path.length() >= 40) {
			return;
		}
		if (pageList.size() > pageLimit) {
			trimList(pageList, pageLimit);
		}
		boolean exist = false;
		for (HostEntry e : pageList) {
			if (e.name.equals(path)) {
				e.count += 1;
				e.lastSeen = SystemClock.elapsedRealtime();
				exist = true;
				break;
			}
		}
		if (!exist) {
			HostEntry e = new HostEntry(path);
			pageList.add(e);
		}
	}

	private void recordUrl(String referrer, String host) {
		// Same-host navigation is not a transition.
		if (referrer.equals(host)) {
			return;
		}
		// Key format is "ref>host", for example "a.com>b.com".
		String newUrl = referrer + ">" + host;
		if (urlList.size() > urlLimit) {
			trimList(urlList, urlLimit);
		}
		boolean exist = false;
		for (HostEntry e : urlList) {
			if (e.name.equals(newUrl)) {
				e.count += 1;
				e.lastSeen = SystemClock.elapsedRealtime();
				exist = true;
				break;
			}
		}
		if (!exist) {
			HostEntry e = new HostEntry(newUrl);
			urlList.add(e);
		}
	}

	private void recordReferrer(String ref, String url) {
		// The pair is ignored if either side contains # or &, or is 40 characters or longer.
		if (url.contains("#") || url.contains("&") || ref.contains("#")
				|| ref.contains("&") || ref.length() >= 40
				|| url.length() >= 40) {
			return;
		}
		String newRef = ref + ">" + url;

		if (refList.size() > refLimit) {
			trimList(refList, refLimit);
		}
		boolean exist = false;
		for (HostEntry e : refList) {
			if (e.name.equals(newRef)) {
				e.count += 1;
				e.lastSeen = SystemClock.elapsedRealtime();
				exist = true;
				break;
			}
		}
		if (!exist) {
			HostEntry e = new HostEntry(newRef);
			refList.add(e);
		}

	}
}
