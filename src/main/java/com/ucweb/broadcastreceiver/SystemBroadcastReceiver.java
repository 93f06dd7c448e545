/*
 * Receives locale, storage-media and app-defined media-player and referrer broadcasts, and turns
 * each into either a controller event or a numbered message for the MessageHandler.
 * registerActions must run before anything is delivered: it registers this one instance with three
 * filters against the current context, and unregister removes all of them at once. For the
 * message-based actions, onReceive obtains a Message2, fills it from the intent extras, passes it
 * to the handler, and recycles it once the handler returns.
 */
package com.ucweb.broadcastreceiver;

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

/**
 * A BroadcastReceiver to handle actions sent from Android System or 3rd party
 * components.
 */
public class SystemBroadcastReceiver extends BroadcastReceiver {

  /**
   * Used only for the locale change, and null-checked before use.
   */
  private ActionListener controller = null;
  /**
   * Receives every other action and is dereferenced directly in onReceive, so it must be non-null
   * once media or app-defined broadcasts can arrive.
   */
  private MessageHandler handler = null;

  public SystemBroadcastReceiver(ActionListener controller, MessageHandler handler) {
    this.controller = controller;
    this.handler = handler;
  }

  public final void registerActions() {
    IntentFilter locale_changed_filter = new IntentFilter();
    locale_changed_filter.addAction(Intent.ACTION_LOCALE_CHANGED);

    IntentFilter sdcard_action_filter = new IntentFilter();
    sdcard_action_filter.addAction(Intent.ACTION_MEDIA_REMOVED);
    sdcard_action_filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
    sdcard_action_filter.addAction(Intent.ACTION_MEDIA_EJECT);
    sdcard_action_filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
    sdcard_action_filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
    // Media broadcasts carry a file: URI for the volume, and a filter with no data scheme does not
    // match intents that carry data, so without this line none of these five actions would arrive.
    sdcard_action_filter.addDataScheme("file");

    IntentFilter uc_action_filter = new IntentFilter();
    uc_action_filter.addAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
    uc_action_filter.addAction("com.ucweb.action.MEDIA_PLAYER_START");
    uc_action_filter.addAction("com.ucweb.action.MEDIA_PLAYER_STOP");
    uc_action_filter.addAction("com.ucweb.action.MEDIA_PLAYER_GET_DURATION");
    uc_action_filter.addAction("com.android.google.referrer.receive");

    // Each registration uses the context current at this moment; unregister looks it up again, so
    // the two must be the same context.
    Context context = GlobalContext.getCurrentContext();
    context.registerReceiver(this, locale_changed_filter);
    context.registerReceiver(this, sdcard_action_filter);
    // The overload with a flag exists from Android 13 on; RECEIVER_NOT_EXPORTED keeps other apps
    // from delivering these actions. Older versions fall back to the two-argument call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(this, uc_action_filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(this, uc_action_filter);
    }
  }

  /**
   * One unregisterReceiver call drops every filter registered for this instance.
   */
  public final void unregister() {
    GlobalContext.getCurrentContext().unregisterReceiver(this);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String intent_action = intent.getAction();
    // A null or empty action cannot match any branch, so the intent is dropped.
    if (TextUtils.isEmpty(intent_action)) {
      return;
    }

    if (intent_action.equals(Intent.ACTION_LOCALE_CHANGED)) {
      // the platform language changed:
      if (controller != null) {
        controller.dispatchEvent(ViewEvent.PlatfromLanguageChanged, 0, null);
      }
    } else if (intent_action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
      // Mounting sends an empty message with id 587's neighbour 586; the four removal-type actions
      // below all share 587. Each message is recycled right after handleMessage, so the handler
      // must not keep it.
      Message2 message = Message2.obtain();
      handler.handleMessage(586, message, null);
      message.recycle();
    } else if (intent_action.equals(Intent.ACTION_MEDIA_EJECT)
        || intent_action.equals(Intent.ACTION_MEDIA_REMOVED)
        || intent_action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
        || intent_action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
      Message2 message = Message2.obtain();
      handler.handleMessage(587, message, null);
      message.recycle();
    } else {
      if (intent_action.equals("com.ucweb.action.MEDIA_PLAYER_START")) {
        // The URL goes under key 322, the same key the crash branch uses.
        Message2 media_start_message = Message2.obtain().put(
            322, intent.getStringExtra("video_play_url"));
        handler.handleMessage(740, media_start_message, null);
        media_start_message.recycle();
      } else if (intent_action.equals("com.ucweb.action.MEDIA_PLAYER_STOP")) {
        Message2 message = Message2.obtain().put(
                244, intent.getFloatExtra("video_played_percent", 0.0f));
        handler.handleMessage(741, message, null);
        message.recycle();
      } else if (intent_action.equals("com.ucweb.action.MEDIA_PLAYER_GET_DURATION")) {
        Message2 media_duration_message = Message2.obtain().put(
            326, intent.getIntExtra("video_play_duration", 0));
        handler.handleMessage(742, media_duration_message, null);
        media_duration_message.recycle();
      } else if (intent_action.equals("com.ucweb.action.MEDIA_PLAYER_CRASH")) {
        Message2 media_crash_message = Message2.obtain();
        // Missing int extras read as 0; a missing string or int array is stored as null.
        media_crash_message.put(322, intent.getStringExtra("video_play_url"))
            .put(324, intent.getIntExtra("video_play_position", 0))
            .put(326, intent.getIntExtra("video_play_duration", 0))
            .put(334, intent.getIntArrayExtra("video_play_statistics"));
        handler.handleMessage(743, media_crash_message, null);
        media_crash_message.recycle();
      } else if (intent_action.equals("com.android.google.referrer.receive")) {
        // No extras are copied; the handler receives an empty message.
        Message2 referrer_message = Message2.obtain();
        handler.handleMessage(863, referrer_message, null);
        referrer_message.recycle();
      }
    }
  }
}
