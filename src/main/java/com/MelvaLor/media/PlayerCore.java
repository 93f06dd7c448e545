/*
 * Wraps a video controller with source resolving and debounced seeking. setDataSource either hands
 * a playable source straight to the controller or starts an assistant that resolves it. Until
 * onAssistantReady or onAssistantError arrives, prepare, prepareAsync and start only record the
 * requested state, which is replayed afterwards. seekTo posts a delayed message 1 to PlayerHandler
 * so bursts of seeks collapse into one. The seeking flag, the seek times and the cached
 * seekPosition let getSeekPosition report the target instead of the live position while a seek
 * settles.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.MelvaLor.ucflags.FlaggedLog;
import com.MelvaLor.utils.FileUtils;

import java.io.IOException;

final class PlayerCore implements SourceCallback {
    /**
     * Set by SourceReadyForwarder when the backend is ready and cleared by ErrorForwarder.
     * PlayerHandler passes it to controller.seekTo.
     */
    MediaBackend backend;
    /**
     * Never null: without a resolver it holds EmptyPlaybackHolder.emptyPlayback. Its timing
     * getters feed the four seek delays.
     */
    PlaybackControl assistant;
    
    VideoPlayerApi controller;
    /**
     * Delivers message 1, the delayed seek whose arg1 is the target position. Removing that
     * message cancels a queued seek.
     */
    Handler handler;

    private MediaSource source;
    /**
     * Target of the latest seek, returned by getSeekPosition while a seek is pending or settling.
     */
    private int seekPosition;
    /**
     * True from seekTo until cancelPendingSeek, stop, or the source becoming ready.
     */
    boolean seeking;
    /**
     * When the current seek was requested, dispatched by the handler, or resumed by start();
     * measured against seekTimeout.
     */
    long seekStartTime;
    /**
     * When the last seek ended through cancelPendingSeek, or 0 when no settle period is running.
     */
    private long lastSeekTimeout;
    /**
     * Copied from the assistant by syncAssistantState: the first delay from getWindowSize, the
     * repeat delay from getMaxBuffer, the settle time from getMinBuffer and the timeout from
     * getTimeout. With ResolverAssistant these are 550, 1100, 1000 and 5000 ms.
     */
    private int firstSeekDelay;
    private int repeatSeekDelay;
    private int seekPaddingTime;
    private int seekTimeout;
    /**
     * Last action the user asked for, replayed by onAssistantReady once the source is resolved.
     */
    private PlayerState state;
    
    OnPreparedListener preparedListener;
    OnSourceReadyListener sourceReadyListener;
    OnErrorListener errorListener;
    OnSeekCompleteListener seekCompleteListener;
    /**
     * Put on the controller by setDataSource when a source needs resolving; release() detaches the
     * first three.
     */
    private OnPreparedListener internalPreparedListener;
    private OnSourceReadyListener internalSourceReadyListener;
    private OnErrorListener internalErrorListener;
    /**
     * Put on the backend by SourceReadyForwarder in place of the backend's own listener, which is
     * kept in seekCompleteListener.
     */
    OnSeekCompleteListener internalSeekCompleteListener;

    PlayerCore(VideoPlayerApi controller) {
    	state = PlayerState.STOP;
    	assistant = EmptyPlaybackHolder.emptyPlayback;
    	seekPosition = 0;
    	seeking = false;
        seekStartTime = 0;
        lastSeekTimeout = 0;
        firstSeekDelay = 0;
        repeatSeekDelay = 0;
        seekPaddingTime = 0;
        seekTimeout = 0;
        seekCompleteListener = null;
    	this.internalPreparedListener = new SeekCompleteForwarder(this);
    	this.internalSourceReadyListener = new SourceReadyForwarder(this);
    	this.internalErrorListener = new ErrorForwarder(this);
        this.internalSeekCompleteListener = new CompletionForwarder(this);
    	this.controller = controller;
    	// PlayerHandler uses the default Handler constructor, so the thread that builds this
    	// object must have a Looper and receives the seek messages.
    	this.handler = new PlayerHandler(this);
    }

    @Override
    public final void onAssistantReady(MediaSource s) {
        // Results for any URI other than the current original one are stale and ignored, for
        // example after setDataSource switched sources during resolving.
        if (!this.source.getOriginalUri().equals(s.getOriginalUri())) {
            return;
        }

        String message = "onAssistantReady, user state: " + state.toString();
        // Adopts the resolved fields before applySource hands the source to the controller.
        this.source.copyFrom(s);
        try {
            applySource();
            // Replays the recorded request; STOP and PAUSE need nothing here.
            switch(state) {
                case PREPARE_ASYNC:
                    this.controller.prepareAsync();
                    break;
                case PREPARE:
                    this.controller.prepare();
                    break;
                case START:
                    this.controller.start();
                    break;
            }
        } catch (Exception e) {
            message = "onAssistantReady, but exec user request error: " + e.toString();
            // A failure in the replay goes through ErrorForwarder like a player error, with a null
            // backend and codes 1 and 0.
            this.internalErrorListener.onError(null, 1, 0);
        }
    }

    @Override
    public final void onAssistantError(MediaSource s, String error) {
        if (!this.source.getOriginalUri().equals(s.getOriginalUri())) {
            return;
        }
        String message = "onAssistantError, we let system try again! (" + error + ")";
        // Falls back to the original URI with the empty assistant and its timings. It then reuses
        // onAssistantReady to apply the source and replay the request.
        s.setCurrentUri(s.getOriginalUri());
        this.assistant = EmptyPlaybackHolder.emptyPlayback;
        syncAssistantState();
        onAssistantReady(s);
    }

    @Override
    protected final void finalize() throws Throwable {
    	release();
        super.finalize();
    }

    /**
     * Clears the three controller listeners set in setDataSource and stops the assistant. Backend
     * listeners and queued seek messages are left as they are.
     */
    final void release() {
    	this.controller.setOnPreparedListener(null);
    	this.controller.setOnSourceReadyListener(null);
    	this.controller.setOnErrorListener(null);
    	this.assistant.stop();
    }

    private void applySource() throws IOException {
        FlaggedLog.logH5Video("set uri - " + this.source.toString());
        String message = "set uri - " + this.source.toString();
        this.controller.setSource(this.source);
    }

    /**
     * Must run after each assistant change, since the seek logic reads only these copies.
     */
    private void syncAssistantState() {
        this.firstSeekDelay = this.assistant.getWindowSize();
        this.repeatSeekDelay = this.assistant.getMaxBuffer();
        this.seekPaddingTime = this.assistant.getMinBuffer();
        this.seekTimeout = this.assistant.getTimeout();
    }

    final void setDataSource(Context context, Uri originalUri, Uri uri2, String userAgent) throws IOException {
        // Passing the same original URI only re-applies a valid source and keeps all seek state. A
        // new URI resets the source and the seek state, then either applies the source directly or
        // starts resolving it.
        if (this.source != null && this.source.getOriginalUri().equals(originalUri)) {
            if (this.source.isValid()) {
                applySource();
            }
            return;
        }

        FlaggedLog.logH5Video("try to set uri " + originalUri.toString());
        String message = "try to set uri " + originalUri.toString();

        if (this.source == null) {
            this.source = new MediaSource(context, this.controller.getPlayerType(), originalUri, uri2, userAgent);
        } else {
            this.source.update(this.controller.getPlayerType(), originalUri, uri2, userAgent);
        }
        
        // Drops any seek queued for the previous source before the state fields are cleared.
        this.handler.removeMessages(1);
        this.seekPosition = 0;
        this.seeking = false;
        this.seekStartTime = 0;
        this.lastSeekTimeout = 0;

        if (this.source.isValid()) {
            applySource();
        } else {
            // Set before resolving starts, so prepared, ready and error events pass through the
            // forwarders.
            this.controller.setOnPreparedListener(this.internalPreparedListener);
            this.controller.setOnSourceReadyListener(this.internalSourceReadyListener);
            this.controller.setOnErrorListener(this.internalErrorListener);
            this.assistant.stop();
            // An assistant is created only when userAgent is null or empty. Otherwise, or when the
            // factory returns null, the source plays from its original URI with the empty
            // assistant.
            this.assistant = (userAgent == null || userAgent.length() <= 0) ? MediaSourceFactory.create(this, this.source) : null;
            if (this.assistant == null) {
                this.assistant = EmptyPlaybackHolder.emptyPlayback;
                this.source.setCurrentUri(this.source.getOriginalUri());
                syncAssistantState();
                applySource();
            } else {
                String msg = "media assist had create: " + this.assistant.getClass().getSimpleName();
                syncAssistantState();
                // Results come back through onAssistantReady or onAssistantError.
                this.assistant.startResolve();
            }
        }
    }

    /**
     * Live streams report absolutePosition as is. Otherwise the cached target is returned,
     * refreshed from the assistant only when remote is true and no seek holds it. A seek older
     * than seekTimeout is abandoned, and after a seek ends the target is held for seekPaddingTime.
     * With ResolverAssistant, if a seek ends at 10000 ms, a call at 10600 still returns the target
     * and a call at 11000 reads through again.
     */
    final int getSeekPosition(boolean remote, int absolutePosition) {
        long seekPadding;
        int seekPosition;
        if (this.assistant.isLive()) {
        	seekPosition = absolutePosition;
        } else {
            if (remote) {
                if (this.seeking) {
                    seekPadding = System.currentTimeMillis() - this.seekStartTime;
                    if (seekPadding >= this.seekTimeout) {
                    	cancelPendingSeek();
                        // cancelPendingSeek stamps lastSeekTimeout; zeroing it straight after
                        // skips the settle hold, so a timed-out seek reads through at once.
                        this.lastSeekTimeout = 0;
                        this.seekPosition = this.assistant.getSeekPosition(absolutePosition);
                    }
                } else if (this.lastSeekTimeout == 0) {
                    this.seekPosition = this.assistant.getSeekPosition(absolutePosition);
                } else {
                    seekPadding = System.currentTimeMillis() - this.lastSeekTimeout;
                    if (seekPadding >= this.seekPaddingTime) {
                        this.lastSeekTimeout = 0;
                        this.seekPosition = this.assistant.getSeekPosition(absolutePosition);
                    }
                }
            }
        	seekPosition = this.seekPosition;
        }
        return seekPosition;
    }

    /**
     * Live gives 0. Only a zero value is passed to assistant.adjustPosition; any other value is
     * returned unchanged.
     */
    final int adjustDuration(int adjustDuration) {
        if (this.assistant.isLive()) {
        	adjustDuration = 0;
        } else if (adjustDuration == 0) {
        	adjustDuration = this.assistant.adjustPosition(adjustDuration);
        }
        return adjustDuration;
    }

    /**
     * Records the state only; nothing is sent to the controller.
     */
    final void pause() {
    	this.state = PlayerState.PAUSE;
    }

    /**
     * Each call replaces the queued message, so only the last target is sent. The delay is chosen
     * before seeking is set: the first call waits firstSeekDelay, and calls made while a seek is
     * pending wait repeatSeekDelay. With ResolverAssistant, three quick seeks send only the last
     * target, 1100 ms after the last call. Live sources ignore seeks.
     */
    final void seekTo(int absolutePosition) {
    	if (!this.assistant.isLive()) {
        	// ResolverAssistant stores the target as pending when no playlist is parsed yet.
        	this.seekPosition = this.assistant.clampSeekPosition(absolutePosition);
        	String message = "want to seek to " + FileUtils.formatTime(this.seekPosition);
            this.handler.removeMessages(1);
            this.handler.sendMessageDelayed(
            		this.handler.obtainMessage(1, this.seekPosition, 0),
            		this.seeking ? this.repeatSeekDelay : this.firstSeekDelay);
            this.seekStartTime = System.currentTimeMillis();
            this.seeking = true;
        }
    }

    final void setPreparedListener(OnPreparedListener l) {
    	this.preparedListener = l;
    }

    final void setSourceReadyListener(OnSourceReadyListener l) {
    	this.sourceReadyListener = l;
    }

    final void setErrorListener(OnErrorListener l) {
        this.errorListener = l;
    }
    
    /**
     * Like prepareAsync and start, this throws IllegalStateException before setDataSource. With an
     * unresolved source, only the state is recorded for onAssistantReady.
     */
    public final void prepare() throws IOException {
        if (this.source == null) {
            throw new IllegalStateException();
        }
        this.state = PlayerState.PREPARE;
        if (this.source.isValid()) {
        	this.controller.prepare();
        }
    }

    public final void prepareAsync() {
        if (this.source == null) {
            throw new IllegalStateException();
        }
        this.state = PlayerState.PREPARE_ASYNC;
        if (this.source.isValid()) {
        	this.controller.prepareAsync();
        }
    }

    final void start() {
        if (this.seeking) {
            // Restarts the timeout clock, so a seek still held when playback starts is timed from
            // now.
            this.seekStartTime = System.currentTimeMillis();
        }
        if (this.source == null) {
            throw new IllegalStateException();
        }
        this.state = PlayerState.START;
        if (this.source.isValid()) {
        	this.controller.start();
        }
    }

    /**
     * Unlike cancelPendingSeek, this leaves lastSeekTimeout alone and calls halt rather than
     * cancelSeek. ErrorForwarder and SeekCompleteForwarder call it too.
     */
    final void stop() {
    	this.state = PlayerState.STOP;
        this.handler.removeMessages(1);
        this.assistant.halt();
        this.seeking = false;
    }

    /**
     * Acts only if a seek is active, and starts the settle period by stamping lastSeekTimeout.
     */
    final void cancelPendingSeek() {
        if (this.seeking) {
            this.seeking = false;
            this.assistant.cancelSeek();
            this.lastSeekTimeout = System.currentTimeMillis();
        }
    }
}
