/*
 * Handles two kinds of core reports for the host. Bundle reports in the ad filter category with
 * type "blockurl" go out as message 1028, carrying count under 78, host under 37 and title under
 * 60. Ajax_Pv_Key arrays are replayed in request-time order into a running data counter. That
 * counter lives in dataCount and lastRequestTime and is kept across calls.
 */
package com.ucweb.web.u3.handler.callbacks;

import android.os.Bundle;

import com.MelvaLor.webkit.dx;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

import java.lang.ref.WeakReference;

/**
 * Receives ad filter results and Ajax traffic statistics from the core and
 * reports them to the host, held weakly.
 */
public final class AdFilterStatsListener implements dx {

	private WeakReference<MessageHandler> hostRef;

	public AdFilterStatsListener(MessageHandler annotatedHost) {
		super();

		hostRef = new WeakReference<MessageHandler>(annotatedHost);
	}

	/**
	 * Data length summed in the current window; it resets when a window passes 1000 or after 1138
	 * is sent.
	 */
	private int dataCount = 0;
	private int lastRequestTime = 0;

	@Override
	public final void a(String category, Bundle data) {

		if ("core_2_shell_ad_filter_result".equals(category)) {
			String asBlockedResult = data.getString("type");
			if ("blockurl".equals(asBlockedResult)) {
				MessageHandler handler = hostRef.get();
				if (handler != null) {
					Message2 msg = Message2.obtain().put(78, data.getInt("count"))
							.put(37, data.getString("host"))
							.put(60, data.getString("title"));
					handler.handleMessage(1028, msg, null);
					msg.recycle();
				}
			}
		}
	}

	@Override
	public final void a(String category, Object[] data) {

		MessageHandler handler = hostRef.get();
		if ((handler != null) && (category != null) && category.equals("Ajax_Pv_Key")) {
			if (data == null)
				return;

			// Each entry is {requestTime, dataLength}.
			int[] indexs;
			// Entries that are null or not two long keep time 0, so they sort to the front.
			if (data != null) {
				indexs = new int[data.length];
				for (int i = 0, size = indexs.length; i < size; i++) {
					if (data[i] != null) {
						Object[] vec = (Object[]) data[i];
						if ((vec != null) && (vec.length == 2)) {
							Integer time = (Integer) vec[0];
							indexs[i] = time;
						}
					}
				}
			} else {
				indexs = null;
			}

			// Sort the entries by request time.
			int[] startTime = indexs;
			int[] sortIndex = new int[startTime.length];
			Object[] sortData = new Object[startTime.length];
			for (int i = 0; i < sortIndex.length; i++) {
				sortIndex[i] = i;
			}

			int t;
			// This bubble sort swaps only on strictly greater times, so entries with equal times
			// keep their order. sortIndex follows each swap; for example, times 300, 100, 200 give
			// sortIndex 1, 2, 0.
			for (int i = 0; i < startTime.length; i++) {
				for (int j = 1; j < startTime.length - i; j++) {
					if (startTime[j - 1] > startTime[j]) {
						t = startTime[j];
						startTime[j] = startTime[j - 1];
						startTime[j - 1] = t;

						t = sortIndex[j];
						sortIndex[j] = sortIndex[j - 1];
						sortIndex[j - 1] = t;
					}
				}
			}
			for (int i = 0; i < sortIndex.length; i++) {
				String index = "index is: " + sortIndex[i];
				sortData[i] = data[sortIndex[i]];
			}

			for (int i = 0; i < sortData.length; i++) {
				// 1137 goes out once per entry, null entries included, before the entry is
				// checked.
				handler.handleMessage(1137, null, null);
				if (sortData[i] == null)
					continue;
				Object[] vec = (Object[]) sortData[i];
				if ((vec != null) && (vec.length == 2)) {
					Integer time = (Integer) vec[0];
					Integer length = (Integer) vec[1];

					String message = "requestTime= " + time + " dataLength= " + length;
					int requestTime = time.intValue();
					int dataLength = length.intValue();
					// Worked through from 0: entries (100, 2000) and (500, 2500) fall in one
					// window and reach 4500 > 4096, so 1138 is sent and the window restarts at
					// 500. Entry (1200, 1000) is only 700 later, so dataCount becomes 1000.
					if (requestTime - lastRequestTime > 1000) { // 1s time
						lastRequestTime = requestTime;
						dataCount = 0;
					}

					dataCount = dataCount + dataLength;
					message = "Dc=" + dataCount;
					if (dataCount > 4 * 1024) {
						handler.handleMessage(1138, null, null);
						dataCount = 0;
						lastRequestTime = requestTime;
					}
				}
			}
		}
	}
}
