/*
 * Filters dialog messages for the retry panels, choosing an action by the panel id stored under
 * key 201, or -1 when the message or the key is missing. For message 628 on panel 1000, a result
 * of 0 under key 208 schedules a reset after 500 ms; any other result counts statistic 410 and
 * moves to the next item if that item has episodes. For 628 on panels 1001 and 1002, a reset is
 * scheduled. Message 629 only hides panel 1000's dialog. Any other message or panel returns false.
 */
package com.ucweb.tv.mediaplayer;

import com.ucweb.core.Message2;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.ui.view.DialogMessageFilter;

final class PlayerEventListener implements DialogMessageFilter {
    final PlaybackController owner;
    PlayerEventListener(PlaybackController controller) {
        owner = controller;
    }

    @Override
    public final boolean onMessage(int messageId, Message2 data) {
        boolean handled = true;
        int panelId;
        if (data != null && data.has(201)) {
            panelId = (Integer) data.get(201);
        } else {
            panelId = -1;
        }
        switch (messageId) {
            case 628: {
                // Unlike the panel lookup above, this read has no null or presence check, so
                // message 628 needs data that holds an Integer at key 208.
                int result = (Integer) data.get(208);
                switch (panelId) {
                    case 1000:
                        if (result == 0) {
                            owner.postDelayed(new RetryResetTask(this), 500L);
                        } else {
                            owner.statistics.increment(Integer.valueOf(410));
                            if (PlaybackController.hasEpisodes(PlaybackManager.getInstance().getNextItem())) {
                                // Keep the position of the current item and start the next one from the beginning
                                PlaybackManager.getInstance().getCurrentItem().setBitrate(owner.playerView.getProgressPosition());
                                Stream nextItem = PlaybackManager.getInstance().getNextItem();
                                nextItem.setBitrate(0);
                                owner.switchVideo(nextItem);
                            }
                        }
                        // The dialog is hidden in both branches, after the reset has been
                        // scheduled or the switch has been made.
                        owner.retryController.hideDialog(panelId);
                        break;
                    case 1001:
                    case 1002:
                        owner.postDelayed(new DelayedResetTask(this), 500L);
                        owner.retryController.hideDialog(panelId);
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }
                break;
            }
            case 629:
                switch (panelId) {
                    case 1000:
                        owner.retryController.hideDialog(panelId);
                        break;
                    default:
                        handled = false;
                        break;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
