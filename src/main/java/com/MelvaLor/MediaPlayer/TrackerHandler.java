/*
 * Runs a PlaybackTracker's deferred work: message 1 fills in network type and CPU model after each
 * reset, and message 2 turns the tracker's fields into one stat record, submits it, drops the
 * tracker from the URL registry and resets it. After op, sv, m3u, vv, vf, vp and lc, which are
 * always sent, a field is written only when it differs from the marker reset() leaves.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.media.PlayerType;
import com.MelvaLor.media.VideoViewFactory;

final class TrackerHandler extends Handler
{
  final PlaybackTracker tracker;

  TrackerHandler(PlaybackTracker playbackTracker) {
    this.tracker = playbackTracker;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      this.tracker.networkType = PlaybackTracker.getNetworkType();
      this.tracker.armModel = PlaybackStats.getCpuModel();
      break;
    case 2:
      boolean bool = false;
      // A tracker whose op string has no '0', meaning no URL change was recorded with its plain
      // code, is not reported and keeps its state.
      if (!this.tracker.opCodes.contains("0")) {
        break;
      }
      this.tracker.stat = PlaybackStats.getStat();
      this.tracker.stat.put("op", this.tracker.opCodes);
      this.tracker.stat.put("sv", Build.VERSION.SDK);
      this.tracker.stat.put("m3u", this.tracker.isM3u8 ? "1" : "0");
      this.tracker.stat.put("vv", PlayerType.toCode(this.tracker.videoType));
      this.tracker.stat.put("vf", VideoViewFactory.getSignature());
      this.tracker.stat.put("vp", this.tracker.playerState);
      this.tracker.stat.put("lc", this.tracker.loopCount);
      if (this.tracker.startStamp != null) {
        this.tracker.stat.put("st", this.tracker.startStamp);
      }
      if (this.tracker.hasVideoSize) {
        this.tracker.stat.put("e1", this.tracker.videoWidth);
        this.tracker.stat.put("e2", this.tracker.videoHeight);
        this.tracker.stat.put("t", this.tracker.videoNetworkType);
      }
      if (this.tracker.firstPlayDelay != -1) {
        this.tracker.stat.put("tl", this.tracker.firstPlayDelay);
      }
      if (this.tracker.startMillis != 0L) {
        // Session length in whole seconds since the last URL change.
        this.tracker.stat.put("tc", (int)(System.currentTimeMillis() - this.tracker.startMillis) / 1000);
      }
      if (this.tracker.progressTime != -1) {
        // Durations are kept in milliseconds and sent in whole seconds, so anything under one
        // second is reported as 0.
        this.tracker.stat.put("tf", this.tracker.bufferingDuration / 1000);
        this.tracker.stat.put("te", this.tracker.playingDuration / 1000);
      }
      if (this.tracker.duration != -1) {
        this.tracker.stat.put("dur", this.tracker.duration / 1000);
      }
      if (this.tracker.networkType != -2) {
        this.tracker.stat.put("nt", this.tracker.networkType);
      }
      if (this.tracker.url != null) {
        com.MelvaLor.business.stat.collect.record.StatRecord record = this.tracker.stat;
        String str1;
        // The title is sent whole while it is still the 'S' marker, or while the shared flag is
        // set and a video size is known.
        if ((PlaybackTracker.firstTrackerFlag && this.tracker.hasVideoSize) || this.tracker.url.equals("S")) {
          str1 = this.tracker.url;
        } else {
          // Only the host part of the address is reported.
          str1 = "e";
          int i = this.tracker.url.indexOf("//");
          if (i != -1) {
            while (i < this.tracker.url.length() && this.tracker.url.charAt(i) == '/') {
              i++;
            }
            int j = this.tracker.url.indexOf("/", i);
            if (j != -1) {
              str1 = this.tracker.url.substring(i, j);
            }
          }
        }
        record.put("url", str1);
      }
      if ((PlaybackTracker.firstTrackerFlag) && (this.tracker.hasVideoSize) && (this.tracker.source != null)) {
        // Clearing the shared flag limits src to one report per process; later reports cut the
        // title down to its host.
        PlaybackTracker.firstTrackerFlag = false;
        this.tracker.stat.put("src", this.tracker.source);
      }
      if (this.tracker.armModel != null) {
        this.tracker.stat.put("arm", this.tracker.armModel);
      }
      if (this.tracker.host != null) {
        this.tracker.stat.put("hs", this.tracker.host);
        this.tracker.stat.put("ht", this.tracker.hostTime);
      }
      if (this.tracker.type != null) {
        this.tracker.stat.put("tp", this.tracker.type);
      }
      if (this.tracker.retryCount != -1) {
        this.tracker.stat.put("rc", this.tracker.retryCount);
      }

      bool = true;

      if (bool) {
        PlaybackStats.submit(this.tracker.stat);
        if (this.tracker.source != null) {
          PlaybackStats.removeTracker(this.tracker.source);
        }
        // reset() posts message 1 again, so the reused tracker gets fresh network and CPU values.
        this.tracker.reset();
      }

      break;
    default:
      break;
    }
  }
}
