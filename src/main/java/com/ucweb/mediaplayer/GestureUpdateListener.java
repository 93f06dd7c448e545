/*
 * Updates the gesture overlay's text and icon from the shared playback data each time that data
 * notifies its listeners. Only states 3 and 4 change anything; any other state leaves the overlay
 * as it is.
 */
package com.ucweb.mediaplayer;

import com.ucweb.model.Refreshable;

final class GestureUpdateListener implements Refreshable {
    final UcMediaPlayerGestureView owner;

    GestureUpdateListener(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void refresh() {
        switch (this.owner.state) {
            case 3:
                // Shows the speed as a truncated whole percent, so a speed of 1.25 gives 125%.
                this.owner.timeText.setText(((int) ((this.owner.mediaData.getSpeed() / 1.0f) * 100.0f)) + "%");
                return;
            case 4:
                // Shows the volume as a truncated percent of the maximum, so 7 of 15 gives 46%.
                this.owner.timeText.setText(((int) ((((float) this.owner.mediaData.getVolume()) / ((float) this.owner.mediaData.getMaxVolume())) * 100.0f)) + "%");
                // A volume of 0 gets its own icon; every other level shares the second one.
                if (this.owner.mediaData.getVolume() == 0) {
                    this.owner.iconView.setBackgroundDrawable(this.owner.skin.getDrawable(720057719, UcMediaPlayerGestureView.ICON_WIDTH, UcMediaPlayerGestureView.ICON_HEIGHT));
                    return;
                } else {
                    this.owner.iconView.setBackgroundDrawable(this.owner.skin.getDrawable(794110988, UcMediaPlayerGestureView.ICON_WIDTH, UcMediaPlayerGestureView.ICON_HEIGHT));
                    return;
                }
            default:
                return;
        }
    }
}
