/*
 * Listens for system locale changes, storage mount and removal events, and a set of player and
 * referrer actions, and turns each one into a call on the injected handlers. registerReceivers
 * attaches this single receiver to the global context under three filters and must run before any
 * event can arrive; unregisterReceivers detaches it from all of them at once. onReceive dispatches
 * on the action string. A locale change becomes a controller event. Every other action gets a
 * freshly obtained Message2, filled with any intent extras, passed to messageHandler under its own
 * code, and recycled after handleMessage returns.
 */
package com.ucweb.tv.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.ActionListener;
import com.ucweb.controller.ViewEvent;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;

import java.util.ArrayList;

public class SystemBroadcastReceiver extends BroadcastReceiver {

	/**
	 * May be null; locale changes are then ignored while the other actions still reach
	 * messageHandler.
	 */
	private ActionListener controller = null;

	private MessageHandler messageHandler = null;

	public SystemBroadcastReceiver(ActionListener controller, MessageHandler messageHandler) {
		this.controller = controller;
		this.messageHandler = messageHandler;
	}

	public final void registerReceivers() {
		IntentFilter localeFilter = new IntentFilter();
		localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

		IntentFilter tfCardFilter = new IntentFilter();
		tfCardFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		tfCardFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		tfCardFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		tfCardFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		tfCardFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		// Storage intents carry a file URI as data, and an IntentFilter with no data scheme does
		// not match intents that have data, so without this scheme none of the five actions would
		// be delivered.
		tfCardFilter.addDataScheme("file");

		IntentFilter mediaPlayerReceive = new IntentFilter();
		mediaPlayerReceive.addAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
		mediaPlayerReceive.addAction("com.ucweb.action.MEDIA_PLAYER_START");
		mediaPlayerReceive.addAction("com.ucweb.action.MEDIA_PLAYER_STOP");
		mediaPlayerReceive.addAction("com.ucweb.action.MEDIA_PLAYER_GET_DURATION");
		// This action shares the player filter, so on newer platform versions it is registered
		// non-exported as well.
		mediaPlayerReceive.addAction("com.android.google.referrer.receive");

		Context gContext = GlobalContext.getCurrentContext();
		gContext.registerReceiver(this, localeFilter);
		gContext.registerReceiver(this, tfCardFilter);
		// From API 33 a runtime receiver for non-system actions must state whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			gContext.registerReceiver(this, mediaPlayerReceive, Context.RECEIVER_NOT_EXPORTED);
		} else {
			gContext.registerReceiver(this, mediaPlayerReceive);
		}
	}

	public final void unregisterReceivers() {
		// One call removes every filter added by registerReceivers; calling it while not
		// registered makes the platform throw IllegalArgumentException.
		GlobalContext.getCurrentContext().unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// An intent with a null or empty action is dropped before any comparison.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
			String statisticsInfo = "SystemBroadcastReceiver "
					+ " onReceive " + " intent.getAction(): " + intent.getAction();

			if (controller != null) {
				controller.dispatchEvent(ViewEvent.PlatfromLanguageChanged, 0, null);
			}
		} else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			Message2 message2 = Message2.obtain();
			messageHandler.handleMessage(586, message2, null);
			message2.recycle();
		} else if (action.equals(Intent.ACTION_MEDIA_EJECT)
				|| action.equals(Intent.ACTION_MEDIA_REMOVED)
				|| action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
				|| action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			// All four removal-type actions map to the same message code, so the handler cannot
			// tell an eject from a bad removal.
			Message2 message2 = Message2.obtain();
			messageHandler.handleMessage(587, message2, null);
			message2.recycle();
		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_START")) {
			Message2 message = Message2.obtain()
					.put(322, intent.getStringExtra("video_play_url"));

			messageHandler.handleMessage(740, message, null);
			message.recycle();
		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_STOP")) {
			// A missing played-percent extra arrives as 0.0, and a missing duration further down
			// arrives as 0.
			Message2 message = Message2.obtain().put(244,
					intent.getFloatExtra("video_played_percent", 0.0f));

			messageHandler.handleMessage(741, message, null);
			message.recycle();
		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_GET_DURATION")) {
			Message2 message = Message2.obtain().put(
					326,
					intent.getIntExtra("video_play_duration", 0));

			messageHandler.handleMessage(742, message, null);
			message.recycle();
		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_CRASH")) {
			ArrayList watchedErrorItems = null;
			// The error list is read and added only when the extra exists, while the play item and
			// the statistics bundle are put even when they are absent.
			if (intent.hasExtra("video_watched_error_items")) {
				watchedErrorItems = intent
						.getParcelableArrayListExtra("video_watched_error_items");
			}

			Message2 message2 = Message2.obtain();

			message2.put(445,
					intent.getSerializableExtra("video_play_item"))
					.put(334,
							intent.getBundleExtra("video_play_statistics"));

			if (watchedErrorItems != null) {
				message2.put(447, watchedErrorItems);
			}

			messageHandler.handleMessage(743, message2, null);
			message2.recycle();
		} else if (action.equals("com.android.google.referrer.receive")) {
			Message2 message2 = Message2.obtain();
			messageHandler.handleMessage(863, message2, null);
			message2.recycle();
		}
	}
}
