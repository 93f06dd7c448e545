/*
 * Plugs M3u8ResolveTask into the resolve controller base and answers PlayerCore's seek and timing
 * queries from the parsed playlist. Until notifySource stores the parse result, positions pass
 * through unchanged, isLive is false and a clamp request is kept in pendingSeekPosition. That
 * stored value is applied once SourceReadyForwarder calls applyPendingSeek.
 */
package com.MelvaLor.media;

import com.MelvaLor.media.playlist.PlaylistModel;

final class ResolverAssistant extends BaseResolveController {

    private M3u8ResolveTask resolver;

    /**
     * -1 means no position is stored.
     */
    private int pendingSeekPosition;

    private PlaylistModel parser;

    /**
     * Timings in milliseconds handed to PlayerCore: first seek delay 550, repeat delay 1100,
     * settle time 1000, timeout 5000.
     */
    static class SeekDurationArgs {
        static final int SEEK_MAX_TIME = 5000;
        static final int SEEK_MAX_BUFFER = 1100;
        static final int SEEK_START_BUFFER = 550;
        static final int SEEK_MIN_BUFFER = 1000;
    }

    public ResolverAssistant(SourceCallback callback, MediaSource source) {
        super(callback);
        this.pendingSeekPosition = -1;
        this.resolver = M3u8ResolveTask.create(this, source);
    }

    @Override
    protected final ResolveTask getTask() {
        return this.resolver;
    }

    @Override
    public final void applyPendingSeek() {
        // Only a positive position is applied, so a stored 0 or -1 is skipped. It is then cleared
        // so it applies once.
        if (this.parser != null && this.pendingSeekPosition > 0) {
            this.parser.clampSeekPosition(this.pendingSeekPosition);
            this.pendingSeekPosition = -1;
        }
    }

    @Override
    public final int adjustPosition(int absolutePosition) {
        return this.parser != null ? this.parser.adjustPosition(absolutePosition) : absolutePosition;
    }

    @Override
    public final int getSeekPosition(int seekPosition) {
        return this.parser != null ? this.parser.getSeekPosition(seekPosition) : seekPosition;
    }

    @Override
    public final int clampSeekPosition(int position) {
        if (this.parser != null) {
            position = this.parser.clampSeekPosition(position);
        } else {
            this.pendingSeekPosition = position;
        }

        return position;
    }

    @Override
    public final void cancelSeek() {
        if (this.parser != null) {
            this.parser.cancel();
        }
    }

    @Override
    public final boolean isLive() {
        return this.parser != null ? this.parser.isLive() : false;
    }

    @Override
    protected final void notifySource() {
        // The parse result is taken before delegating to super, so every seek query sees it once
        // notification runs.
        this.parser = this.resolver.getParseResult();
        super.notifySource();
    }

    @Override
    public final int getMinBuffer() {
        return SeekDurationArgs.SEEK_MIN_BUFFER;
    }

    @Override
    public final int getMaxBuffer() {
        return SeekDurationArgs.SEEK_MAX_BUFFER;
    }

    @Override
    public final int getWindowSize() {
        return SeekDurationArgs.SEEK_START_BUFFER;
    }

    @Override
    public final int getTimeout() {
        return SeekDurationArgs.SEEK_MAX_TIME;
    }
}
