// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.MediaPlayer;

/**
 * A page's audio element, which the engine's core creates and drives; its AudioMessageHandler
 * hands it timed messages (101) with an argument. The plain engine loads no page, so no audio
 * element exists and there is nothing to update.
 */
class HTML5Audio
{
  void onHandlerMessage(int arg) {
  }
}
