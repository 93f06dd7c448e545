/*
 * Subclasses the Vitamio MediaPlayer and overrides its public setters, getters, playback controls
 * and listener setters plus two protected hooks. Each override passes its arguments straight to
 * the superclass implementation and returns its result unchanged. The one override with added
 * behaviour is release, which calls VideoView.printBackstack() before the superclass release.
 * Because nothing else changes, an instance can stand wherever a MediaPlayer is expected and
 * behaves as the superclass does.
 */
package io.vov.vitamio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import io.vov.vitamio.widget.VideoView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class MediaPlayerWithLog extends MediaPlayer {

    /**
     * Both constructors only pass their arguments to the matching superclass constructor, so all
     * setup is done by the superclass.
     */
    public MediaPlayerWithLog(Context context) {
        super(context);
    }

    /**
     * hardwareAcceleration is forwarded as it is; this class keeps no copy of it.
     */
    public MediaPlayerWithLog(Context context, boolean hardwareAcceleration) {
        super(context, hardwareAcceleration);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // String concatenation turns a null holder into the text null, so a null argument still
        // reaches super.setDisplay.
        String TAG = "MediaPlayerWithLog::setDisplay " + sh;
        super.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        String TAG = "MediaPlayerWithLog::setSurface " + surface;
        super.setSurface(surface);
    }

    @Override
    public void setDataSource(String path) {
        String TAG = "MediaPlayerWithLog::setDataSource path " + path;
        super.setDataSource(path);
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        super.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> header) throws IOException {
        // uri.toString() runs before super is called, so a null uri throws NullPointerException
        // here, unlike the two-argument form above.
        String TAG = "MediaPlayerWithLog::setDataSource context uri header " + uri.toString();
        super.setDataSource(context, uri, header);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        super.setDataSource(path, headers);
    }

    @Override
    public void setDataSource(String urlString, String[] segments_urls, String[] extXKeyValue) throws IOException {
        String TAG = "MediaPlayerWithLog::setDataSource path keys values " + urlString;
        // The arrays are handed to super by reference; no copy is made here.
        super.setDataSource(urlString, segments_urls, extXKeyValue);
    }

    @Override
    public void setDataSegments(String[] segments_urls, String upgradeUrl) {
        super.setDataSegments(segments_urls, upgradeUrl);
    }

    /**
     * Listener registration here and in the setOn...Listener methods below stores nothing in this
     * class, so replacing or clearing a listener works exactly as in the superclass.
     */
    @Override
    public void setOnHWRenderFailedListener(OnHWRenderFailedListener l) {
        super.setOnHWRenderFailedListener(l);
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
        String TAG = "MediaPlayerWithLog::setDataSource FileDescriptor " + fd;
        super.setDataSource(fd);
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void prepareAsync() {
        super.prepareAsync();
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * SuppressLint only silences the Android lint check for wake-lock use at build time; the call
     * itself is a plain forward.
     */
    @Override
    @SuppressLint("Wakelock")
    public void setWakeMode(Context context, int mode) {
        super.setWakeMode(context, mode);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        String TAG = "MediaPlayerWithLog::setScreenOnWhilePlaying " + screenOn;
        super.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return super.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return super.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return super.isPlaying();
    }

    @Override
    public void setUseCache(boolean cache) {
        super.setUseCache(cache);
    }

    @Override
    public void setCacheDirectory(String cacheDir) {
        super.setCacheDirectory(cacheDir);
    }

    @Override
    public void setAdaptiveStream(boolean adaptive) {
        super.setAdaptiveStream(adaptive);
    }

    @Override
    public void seekTo(long pos) {
        String TAG = "MediaPlayerWithLog::seekTo " + pos;
        // The long position goes to super.seekTo unchanged, with no range check here.
        super.seekTo(pos);
    }

    /**
     * Getters like this one return the superclass value directly with no caching in this class, so
     * each call asks the superclass again.
     */
    @Override
    public long getCurrentPosition() {
        return super.getCurrentPosition();
    }

    @Override
    public Bitmap getCurrentFrame() {
        return super.getCurrentFrame();
    }

    @Override
    public long getDuration() {
        return super.getDuration();
    }

    @Override
    public Metadata getMetadata() {
        return super.getMetadata();
    }

    @Override
    public void release() {

        // Runs before super.release(), while the player is still unreleased; if it throws, the
        // release below does not happen.
        VideoView.printBackstack();

        super.release();
    }

    /**
     * reset is a plain forward; unlike release it adds no call before the superclass.
     */
    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return super.isLooping();
    }

    @Override
    public void setAudioAmplify(float amp) {
        super.setAudioAmplify(amp);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        super.setVolume(leftVolume, rightVolume);
    }

    /**
     * The timedTextPath form and the no-argument form below both return the superclass array
     * itself, null or empty included.
     */
    @Override
    public TrackInfo[] getTrackInfo(String timedTextPath) {
        return super.getTrackInfo(timedTextPath);
    }

    @Override
    public TrackInfo[] getTrackInfo() {
        return super.getTrackInfo();
    }

    /**
     * trackIndex and trackInfo go through unchanged, and the returned SparseArray is the
     * superclass's result.
     */
    @Override
    public SparseArray<MediaFormat> findTrackFromTrackInfo(int trackIndex, TrackInfo[] trackInfo) {
        return super.findTrackFromTrackInfo(trackIndex, trackInfo);
    }

    @Override
    public void addTimedTextSource(String path) {
        super.addTimedTextSource(path);
    }

    @Override
    public void selectTrack(int trackIndex) {
        super.selectTrack(trackIndex);
    }

    @Override
    public void deselectTrack(int trackIndex) {
        super.deselectTrack(trackIndex);
    }

    /**
     * Calling super.finalize() keeps the superclass's finalization when the collector finalizes
     * this object.
     */
    @Override
    protected void finalize() {
        super.finalize();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        super.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        super.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        super.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnCachingUpdateListener(OnCachingUpdateListener listener) {
        super.setOnCachingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        super.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        super.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        super.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        super.setOnInfoListener(listener);
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        super.setOnTimedTextListener(listener);
    }

    /**
     * This protected hook is overridden only to delegate, so the superclass's own calls to it
     * still get the superclass behaviour.
     */
    @Override
    protected void _releaseVideoSurface() {
        super._releaseVideoSurface();
    }

    @Override
    public void releaseDisplay() {
        // releaseDisplay forwards without the printBackstack call that release makes.
        super.releaseDisplay();
    }

    @Override
    public float getVideoAspectRatio() {
        return super.getVideoAspectRatio();
    }

    @Override
    public void setVideoQuality(int quality) {
        super.setVideoQuality(quality);
    }

    @Override
    public void setVideoChroma(int color) {
        super.setVideoChroma(color);
    }

    @Override
    public void setDeinterlace(boolean deinterlace) {
        super.setDeinterlace(deinterlace);
    }

    /**
     * bufSize and the other tuning values below reach super with no validation here; any range
     * rules are the superclass's.
     */
    @Override
    public void setBufferSize(long bufSize) {
        super.setBufferSize(bufSize);
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        super.setPlaybackSpeed(speed);
    }

    @Override
    public boolean isBuffering() {
        return super.isBuffering();
    }

    @Override
    public int getBufferProgress() {
        return super.getBufferProgress();
    }

    @Override
    public String getMetaEncoding() {
        return super.getMetaEncoding();
    }

    @Override
    public void setMetaEncoding(String encoding) {
        super.setMetaEncoding(encoding);
    }

    @Override
    public int getAudioTrack() {
        return super.getAudioTrack();
    }

    @Override
    public int getVideoTrack() {
        return super.getVideoTrack();
    }

    /**
     * The timed-text setters and getters from here to the end are pure forwards like the rest.
     */
    @Override
    public void setTimedTextShown(boolean shown) {
        super.setTimedTextShown(shown);
    }

    @Override
    public void setTimedTextEncoding(String encoding) {
        super.setTimedTextEncoding(encoding);
    }

    @Override
    public int getTimedTextLocation() {
        return super.getTimedTextLocation();
    }

    @Override
    public String getTimedTextPath() {
        return super.getTimedTextPath();
    }

    @Override
    public int getTimedTextTrack() {
        return super.getTimedTextTrack();
    }

}
