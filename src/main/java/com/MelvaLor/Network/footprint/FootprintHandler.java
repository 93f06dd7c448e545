package com.MelvaLor.Network.footprint;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.MelvaLor.Network.NetTask;
import com.MelvaLor.Network.NetworkConfig;
import com.MelvaLor.Network.NetworkRequestManager;
import com.MelvaLor.webkit.utils.LevelLogWriter;

/**
 * All cases below run one at a time on the single background looper thread created in getInstance,
 * so the state, tracker and reporter are only touched from that thread here.
 */
public class FootprintHandler extends Handler {

	private FootprintState state = null;
	private FootprintTracker tracker = null;
	private StatsTimer statsTimer = null;
	private SinkHolder sink = null;
	private static FootprintHandler instance = null;

	/**
	 * Constructor initializes members
	 */
	private FootprintHandler(Looper looper) {
		super(looper);
		state = new FootprintState(this);
		tracker = new FootprintTracker();
		statsTimer = new StatsTimer();
		sink = new SinkHolder();
	}

	/**
	 * Returns the handler singleton, creating its background thread on first
	 * use.
	 */
	public static synchronized FootprintHandler getInstance() {
		// Synchronized so two first callers cannot start two threads. getLooper blocks until the
		// new thread has prepared its looper.
		if (instance == null) {
			// create and init io(off-ui) thread
			HandlerThread internalHandler = new HandlerThread("INTERNALHANDLER",
					Process.THREAD_PRIORITY_BACKGROUND);
			internalHandler.start();
			instance = new FootprintHandler(internalHandler.getLooper());
		}
		return instance;
	}

	/**
	 * Handle received event
	 */
	@Override
	public void handleMessage(Message msg) {
		// The static helpers below send these codes. Code 105 carries a sub-code in arg1 and its
		// value in obj.
		switch (msg.what) {
		case 101: // prefetch hosts
			LevelLogWriter.log();
			FootprintReporter.getInstance().prefetchHosts();
			break;

		case 102: // block host
			final String hostS = (String) msg.obj;
			LevelLogWriter.log();
			FootprintReporter.getInstance().blockHost(hostS);
			break;

		case 103: // report page
			final String url = (String) msg.obj;
			LevelLogWriter.log();
			FootprintReporter.getInstance().reportPage(url);
			break;

		case 104: // force flush
			LevelLogWriter.log();
			FootprintReporter.getInstance().flush();
			break;

		case 112: // record referrer
			final ReferrerPair rp = (ReferrerPair) msg.obj;
			assert (rp != null);
			FootprintReporter.getInstance().recordReferrer(rp.refHost, rp.url);
			break;
			
		case 105: // state flag change
			final Object data = msg.obj;
			final int what = msg.arg1;

			// Sub-codes from post(flag, data): 0 URL string, 1 ready, 2 started (no data), 3
			// enabled, 4 stats, 5 recording. Sub-codes 1, 3, 4 and 5 need a non-null Boolean,
			// since unboxing null throws.
			switch (what) {
			case 0:
				assert (data != null);
				String urlstr = (String) data;
				if (state != null)
					state.setUrl(urlstr);
				break;

			case 1:
				assert (data != null);
				boolean flag = (Boolean) data;
				if (state != null)
					state.setReady(flag);
				break;

			case 2:
				if (state != null)
					state.markStarted();
				break;
			case 3:
				assert (data != null);
				boolean enable = (Boolean) data;
				if (state != null)
					state.setEnabled(enable);
				break;
			case 4:
				final boolean enable_statis = (Boolean) data;
				if (state != null)
					state.setStatsEnabled(enable_statis);
				break;
			case 5:
				final boolean enable_record = (Boolean) data;
				if (state != null)
					state.setRecordingEnabled(enable_record);
				break;

			default:
				break;
			}
			break;
		case 106: // add timing sample
			assert (msg.obj != null);
			// obj must be a non-null Long; unboxing null throws here.
			final long duration = (Long) msg.obj;
			TimeoutEstimator.getInstance().addTime(duration);
			break;

		case 107: // clear timing statistics
			TimeoutEstimator.getInstance().clear();
			break;

		case 108: // flush timing statistics
			TimeoutEstimator.getInstance().flush();
			break;

		case 109: // load footprint data
			tracker.loadData();
			break;

		case 110: // record footprint
			tracker.recordEvent(msg.obj);
			break;

		case 111: // resend task
			final NetTask task = (NetTask) msg.obj;
			// Runs when a delayed resend from scheduleUpload comes due. cancelUpload removes these
			// messages by the same task object.
			NetworkRequestManager.getInstance().setCallback(task);
			break;

		default:
			break;
		}
	}

	/**
	 * Recording flag set by sub-code 5; FootprintTracker.recordEvent collects nothing while it is
	 * false.
	 */
	public final boolean hasHostFlag() {
		return state.isRecordingEnabled();
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Schedules a host update and flushes the timing statistics.
	 * <p>
	 */
	public static synchronized void flush() {
		// first flush data
		scheduleFlush();
		// scheduleFlush queues 101 with a 500 ms delay, but 108 goes out now, so the timing flush
		// is handled before the host prefetch.
		if (NetworkConfig.getInstance().isFootprintEnabled()) {
			Message msg = getInstance().obtainMessage(108);
			msg.sendToTarget();
		}
	}

	/**
	 * Schedule reference update.
	 * <p>
	 */
	public static synchronized void scheduleFlush() {
		// check if we can send the message
		if (NetworkConfig.getInstance().isFootprintEnabled() && canReport()) {
			// send message to update data
			Message msgSend = getInstance().obtainMessage(101);
			// Repeated calls are not coalesced; each queues its own delayed 101.
			getInstance().sendMessageDelayed(msgSend, 500);
		}
	}

	/**
	 * Send URL data for processing.
	 */
	public static synchronized void recordUrl(String url) {

		assert (getInstance().state != null);

		// check if we can send the message
		if (getInstance().state
				.isFullyReady()) {
			// Sent only when started, with a URL, ready and enabled. Otherwise the URL is dropped,
			// not queued.
			Message msg = getInstance().obtainMessage(103, url);
			msg.sendToTarget();
		}
	}

	/**
	 * Send Referrers data for processing.
	 */
	public static synchronized void recordReferrer(ReferrerPair url) {
		// check if we can send the message
		if (NetworkConfig.getInstance().isFootprintEnabled()) {
			Message msg = getInstance().obtainMessage(112, url);
			msg.sendToTarget();
		}
	}

	/**
	 * Send host data for processing.
	 */
	public static synchronized void recordHost(String data) {
		// check if we can send the message
		if (canReport()) {
			Message msg = getInstance().obtainMessage(102, data);
			msg.sendToTarget();
		}
	}

	/**
	 * Send a data item change event for processing.
	 */
	public static synchronized void post(int flag, Object data) {
		Message msg = getInstance().obtainMessage(105,
				flag, 0, data);
		msg.sendToTarget();
	}

	public static synchronized void recordTime(Long time) {
		// check if we need send this msg
		if (NetworkConfig.getInstance().isFootprintEnabled()) {
			Message msg = getInstance().obtainMessage(106, time);
			msg.sendToTarget();
		}
	}

	public static synchronized void clearStats() {
		// check if we need clear data
		if (NetworkConfig.getInstance().isFootprintEnabled()) {
			getInstance().obtainMessage(107).sendToTarget();
		}
	}

	/**
	 * Send data for processing.
	 */
	public static synchronized void recordFootprint(int st, final String ref,
			final String url) {
		// Only st values 0 and 1 are recorded; any other value is ignored.
		if ((st == 0 || st == 1)
				&& getInstance().state.isEnabled()) {
			if (FootprintTracker.debugEnabled) {
				String message = "footprint onFootPrint ref=" + ref + ",url="
						+ url;
			}
			// URL parsing is left to FootprintTracker on the handler thread.
			FootprintRecord record = new FootprintRecord(ref, url);
			Message msg = getInstance().obtainMessage(110, record);
			msg.sendToTarget();
		}
	}

	/**
	 * Schedules a resend of the task, delayed according to the retry count.
	 */
	public synchronized void scheduleUpload(NetTask task, int retry_count) {

		if (state.isStatsEnabled()) {
			if (task != null) {
				// The status is set even when retry_count yields no resend.
				task.status = 2;
			}
			int timeout = -1;
			// Backoff by retry_count: 0-1 gives 3 s, 2-3 gives 4 s, 4-9 gives 6 s and 10-29 gives
			// 10 s. A negative count or 30+ gets no resend. Example: retry 5 waits 6000 ms.
			if (retry_count >= 0 && retry_count < 2) {
				timeout = 3000;
			} else if (retry_count >= 2 && retry_count < 4) {
				timeout = 4000;
			} else if (retry_count >= 4 && retry_count < 10) {
				timeout = 6000;
			} else if (retry_count >= 10 && retry_count < 30) {
				timeout = 10000;
			} else {
				timeout = -1;
			}

			if (-1 != timeout) {
				Message msg = getInstance().obtainMessage(111, task);
				getInstance().sendMessageDelayed(msg, timeout);
				// False for a null task, so a null task is still queued but gets no stats string.
				if (task instanceof NetTask) {
					task.statsInfo = TimeoutEstimator.getInstance().getStatsString();
				}
			}
		}
	}

	public synchronized void cancelUpload(NetTask task) {
		if (state.isStatsEnabled()) {
			// Removes only pending 111 messages whose obj is this same task. Does nothing while
			// stats are disabled.
			getInstance().removeMessages(111,
					task);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Check if we can report data.
	 * <p>
	 * Only when the tracker is started, has a URL and is ready, can we store
	 * data.
	 * 
	 * @return true if data should be stored
	 */
	private static boolean canReport() {
		// Unlike recordUrl, this does not require the enabled flag.
		assert (getInstance().state != null);
		return getInstance().state.isActive();
	}

}
