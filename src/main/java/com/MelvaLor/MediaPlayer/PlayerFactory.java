/*
 * Chooses which PlayerControl a dispatcher gets. It returns the built-in ControlBar when a config
 * bit is set or autoSelect is true, and otherwise the player made by the WebEventListener. It
 * returns null when the context or the provider is missing.
 */
package com.MelvaLor.MediaPlayer;

import android.content.Context;

import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebEventListener;

public final class PlayerFactory {
   private Context context;
   /**
    * Shared by all factories and read on each create call, so a change affects players created
    * afterwards.
    */
   public static boolean autoSelect = false;
   private WebEventListener videoProvider;

   public PlayerFactory(Context context, WebEventListener videoProvider) {
      this.context = context;
      this.videoProvider = videoProvider;
   }

   public final PlayerControl create(boolean flag) {
      if(this.context != null && this.videoProvider != null) {
         // A negative config value skips the bit test, so a value such as -1, with all bits set,
         // still falls through to the autoSelect choice.
         int configValue = WebPreference.getConfigValue();
         // Config bit 0x200 forces the built-in control bar
         if(configValue >= 0 && (configValue & 512) == 512) {
            return new ControlBar(this.context);
         } else {
            return autoSelect? new ControlBar(this.context) :this.videoProvider.createMediaPlayer(flag);
         }
      } else {
         return null;
      }
   }
}
