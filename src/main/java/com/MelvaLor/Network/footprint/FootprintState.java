package com.MelvaLor.Network.footprint;

import com.MelvaLor.Network.UcDnsManager;

/**
 * Flags written through FootprintHandler message 105. A flush is scheduled only when the URL or
 * ready flag changes.
 */
public final class FootprintState {

	final FootprintHandler owner;

	// states
	private boolean hasUrl;
	private boolean ready;
	private boolean started;
	private boolean enabled;
	private String url;
	private boolean statsEnabled;
	private boolean recordingEnabled;


	public FootprintState(final FootprintHandler owner) {
		this.owner = owner;

		hasUrl = false;
		ready = false;
		started = false;
		enabled = false;
		url = "";
		statsEnabled = false;
		recordingEnabled = false;
	}

	public final void setStatsEnabled(boolean enable) {
		if (statsEnabled != enable) {
			statsEnabled = enable;
		}
	}

	public final boolean isStatsEnabled() {
		return statsEnabled;
	}

	public final void setRecordingEnabled(boolean enable) {
		if (recordingEnabled != enable) {
			recordingEnabled = enable;
		}
	}

	public final boolean isRecordingEnabled() {
		return recordingEnabled;
	}

	public final void setUrl(String rawUrl) {
		// rawUrl must not be null, since startsWith runs first. Quoted values and repeats of the
		// current URL are ignored. Because url starts as "", an empty value is ignored until a
		// non-empty one has been set.
		if (!rawUrl.startsWith("\"") && !rawUrl.endsWith("\"")
				&& !url.equals(rawUrl)) {
			url = rawUrl;
			boolean newFlag = (rawUrl != null && rawUrl.length() > 0);

			if (newFlag) {
				UcDnsManager.parseServers(rawUrl);
			}

			// Swapping one non-empty URL for another still re-parses servers but schedules no
			// flush.
			if (newFlag != hasUrl) {
				hasUrl = newFlag;
				notifyChanged();
			}
		}
	}

	/**
	 * Mark the sync as ready
	 * <p>
	 * 
	 * @param ready whether the sync is done
	 */
	public final void setReady(boolean ready) {
		if (this.ready != ready) {
			this.ready = ready;
			notifyChanged();
		}
	}

	/**
	 * Mark the tracker as started
	 */
	public final void markStarted() {
		// Does not notify, so becoming active through this call alone schedules no flush.
		started = true;
	}

	/**
	 * Mark the tracker as enabled
	 */
	public final void setEnabled(boolean enable) {
		if (enabled != enable) {
			enabled = enable;
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Check if the tracker is ready to report data.
	 * <p>
	 * Only when the tracker is started, has a URL and is ready, can we store
	 * data.
	 * 
	 * @return true if data can be stored
	 */
	public final boolean isActive() {
		// Omits the enabled flag. isFullyReady below also requires it.
		return started && hasUrl && ready;
	}

	public final boolean isFullyReady() {
		return started && hasUrl && ready && enabled;
	}

	/**
	 * Called whenever tracker ready flag changes.
	 * <p>
	 * Schedules a flush, if the tracker is active.
	 */
	private void notifyChanged() {
		// trigger an update
		if (isActive()) {
			FootprintHandler.scheduleFlush();
		}
	}

}
