/*
 * Records a player's duration and size, plus pause and seek flags. update reads duration and size
 * from a MediaBackend and reports whether either changed. reset sets every flag to true, and
 * update never touches the flags. A duration of 0 counts as live, and a width or height of 0
 * counts as unknown size.
 */
package com.MelvaLor.media;

import com.MelvaLor.utils.FileUtils;

public final class VideoInfo {
    public int duration;
    public int width;
    public int height;
    public boolean canPause;
    public boolean canSeekBack;
    public boolean canSeekForward;

    public VideoInfo() {
        this.reset();
    }
    
	public final void reset() {
		duration = 0;
		width = 0;
		height = 0;
		canPause = true;
		canSeekBack = true;
		canSeekForward = true;
	}

	public final boolean update(MediaBackend player) {
		final int currentDuration = player.getDuration();
		final int currentWidth    = player.getVideoWidth();
		final int currentHeight   = player.getVideoHeight();
		
		// Going from 0x0 to 1280x720 with the same duration returns true.
		boolean changed = ((currentDuration != this.duration)
				|| (this.width != currentWidth) || (this.height != currentHeight));
		
		this.duration = currentDuration;
		this.width    = currentWidth;
		this.height   = currentHeight;

		return changed;
	}

	public final boolean isSizeUnknown() {
		return ((this.width == 0) || (this.height == 0));
	}
	
    public final boolean isLive() {
        return (this.duration == 0);
    }
    
    @Override
	public final String toString() {
		// Live output leaves out the duration and the flags.
		if (isLive()) {
			return "live stream - width " + this.width + " - height " + this.height;
		} else {
			return ("duration " + FileUtils.formatDuration(this.duration) + " - width "+ this.width + " - height " + this.height + " - can pause " + this.canPause + " - can seek back "
						+ this.canSeekBack + " - can seek forward " + this.canSeekForward);
		}
	}
}
