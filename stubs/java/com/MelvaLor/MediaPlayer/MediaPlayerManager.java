// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.MediaPlayer;

import android.content.Context;

/** Hosts the page's media players. */
public class MediaPlayerManager {
    public MediaPlayerManager(Context context) {
    }
}
