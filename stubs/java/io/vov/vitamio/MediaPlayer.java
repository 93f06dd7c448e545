package io.vov.vitamio;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.PlaybackParams;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the MediaPlayer of the Vitamio player library fork (its Java side and native
 * decoder are not published). It plays through the platform android.media.MediaPlayer; the
 * Vitamio-only options have no effect on it.
 */
public class MediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    private final Context context;
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private boolean released;
    private boolean buffering;
    private int bufferProgress;
    private String metaEncoding;
    private boolean timedTextShown = true;
    private String timedTextPath;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnTimedTextListener onTimedTextListener;

    public MediaPlayer(Context context) {
        this(context, false);
    }

    /**
     * The platform player decides on hardware decoding itself; the flag is not used.
     */
    public MediaPlayer(Context context, boolean hardwareAcceleration) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            bufferProgress = percent;
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> notifyError(what, extra));
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MEDIA_INFO_BUFFERING_START) {
                buffering = true;
            } else if (what == MEDIA_INFO_BUFFERING_END) {
                buffering = false;
            }
            return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
        });
        player.setOnTimedTextListener((mp, text) -> {
            if (onTimedTextListener != null && timedTextShown) {
                onTimedTextListener.onTimedText(text == null ? null : text.getText());
            }
        });
    }

    /**
     * Loads the decoder library at Global.gVitamioSoPath; false when there is none or it fails.
     */
    public static boolean loadVitamioSo() {
        if (TextUtils.isEmpty(Global.gVitamioSoPath)) {
            return false;
        }
        try {
            System.load(Global.gVitamioSoPath);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private boolean notifyError(int what, int extra) {
        return onErrorListener != null && onErrorListener.onError(this, what, extra);
    }

    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /**
     * A source that can't be opened is reported to the error listener as an I/O error.
     */
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (IOException | RuntimeException e) {
            notifyError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> header) throws IOException {
        player.setDataSource(context, uri, header);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        player.setDataSource(context, Uri.parse(path), headers);
    }

    /**
     * A segmented source plays from its main URL; extXKeyValue holds header names and values in
     * turn.
     */
    public void setDataSource(String urlString, String[] segments_urls, String[] extXKeyValue) throws IOException {
        Map<String, String> headers = new HashMap<>();
        if (extXKeyValue != null) {
            for (int i = 0; i + 1 < extXKeyValue.length; i += 2) {
                headers.put(extXKeyValue[i], extXKeyValue[i + 1]);
            }
        }
        setDataSource(urlString, headers);
    }

    /**
     * The platform player reads segment lists itself; the Vitamio-only options below (segments,
     * cache, quality, chroma, deinterlace, buffer size, amplification, subtitle encoding) change
     * nothing here.
     */
    public void setDataSegments(String[] segments_urls, String upgradeUrl) {
    }

    public void setOnHWRenderFailedListener(OnHWRenderFailedListener l) {
        // The platform player does its own fallback, so there is no failure to report.
    }

    public void setDataSource(FileDescriptor fd) {
        try {
            player.setDataSource(fd);
        } catch (IOException | RuntimeException e) {
            notifyError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    public void prepare() {
        try {
            player.prepare();
        } catch (IOException e) {
            notifyError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void pause() {
        player.pause();
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public boolean isPlaying() {
        return !released && player.isPlaying();
    }

    public void setUseCache(boolean cache) {
    }

    public void setCacheDirectory(String cacheDir) {
    }

    public void setAdaptiveStream(boolean adaptive) {
    }

    public void seekTo(long pos) {
        player.seekTo((int) Math.min(Math.max(pos, 0L), Integer.MAX_VALUE));
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * The platform player hands out no decoded frames.
     */
    public Bitmap getCurrentFrame() {
        return null;
    }

    public long getDuration() {
        return player.getDuration();
    }

    public Metadata getMetadata() {
        return null;
    }

    public void release() {
        if (!released) {
            released = true;
            player.release();
        }
    }

    public void reset() {
        player.reset();
        buffering = false;
        bufferProgress = 0;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setAudioAmplify(float amp) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    /**
     * The tracks of the source, after adding the subtitle file timedTextPath when it is given.
     */
    public TrackInfo[] getTrackInfo(String timedTextPath) {
        if (!TextUtils.isEmpty(timedTextPath)) {
            addTimedTextSource(timedTextPath);
        }
        return getTrackInfo();
    }

    public TrackInfo[] getTrackInfo() {
        android.media.MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        TrackInfo[] result = new TrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            SparseArray<MediaFormat> formats = new SparseArray<>();
            formats.put(i, new MediaFormat());
            result[i] = new TrackInfo(tracks[i].getTrackType(), formats);
        }
        return result;
    }

    /**
     * The formats of the tracks of type trackIndex (a MEDIA_TRACK_TYPE_*), keyed by track index.
     */
    public SparseArray<MediaFormat> findTrackFromTrackInfo(int trackIndex, TrackInfo[] trackInfo) {
        SparseArray<MediaFormat> result = new SparseArray<>();
        if (trackInfo != null) {
            for (TrackInfo info : trackInfo) {
                if (info != null && info.getTrackType() == trackIndex) {
                    SparseArray<MediaFormat> formats = info.getTrackInfoArray();
                    for (int i = 0; i < formats.size(); i++) {
                        result.put(formats.keyAt(i), formats.valueAt(i));
                    }
                }
            }
        }
        return result;
    }

    public void addTimedTextSource(String path) {
        try {
            player.addTimedTextSource(path, android.media.MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);
            timedTextPath = path;
        } catch (IOException | RuntimeException e) {
            notifyError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    public void selectTrack(int trackIndex) {
        player.selectTrack(trackIndex);
    }

    public void deselectTrack(int trackIndex) {
        player.deselectTrack(trackIndex);
    }

    @Override
    protected void finalize() {
        release();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnCachingUpdateListener(OnCachingUpdateListener listener) {
        // Nothing is cached, so there are no caching updates.
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnTimedTextListener(OnTimedTextListener listener) {
        onTimedTextListener = listener;
    }

    protected void _releaseVideoSurface() {
        player.setDisplay(null);
    }

    public void releaseDisplay() {
        _releaseVideoSurface();
    }

    /**
     * Width over height, 0 before the size is known.
     */
    public float getVideoAspectRatio() {
        int height = player.getVideoHeight();
        return height == 0 ? 0.0f : player.getVideoWidth() / (float) height;
    }

    public void setVideoQuality(int quality) {
    }

    public void setVideoChroma(int color) {
    }

    public void setDeinterlace(boolean deinterlace) {
    }

    public void setBufferSize(long bufSize) {
    }

    public void setPlaybackSpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public boolean isBuffering() {
        return buffering;
    }

    public int getBufferProgress() {
        return bufferProgress;
    }

    public String getMetaEncoding() {
        return metaEncoding;
    }

    public void setMetaEncoding(String encoding) {
        metaEncoding = encoding;
    }

    public int getAudioTrack() {
        return player.getSelectedTrack(MEDIA_TRACK_TYPE_AUDIO);
    }

    public int getVideoTrack() {
        return player.getSelectedTrack(MEDIA_TRACK_TYPE_VIDEO);
    }

    public void setTimedTextShown(boolean shown) {
        timedTextShown = shown;
    }

    public void setTimedTextEncoding(String encoding) {
    }

    /**
     * Subtitles come from a separate file only (addTimedTextSource), never from inside the stream.
     */
    public int getTimedTextLocation() {
        return timedTextPath == null ? -1 : 1;
    }

    public String getTimedTextPath() {
        return timedTextPath;
    }

    public int getTimedTextTrack() {
        return player.getSelectedTrack(MEDIA_TRACK_TYPE_TIMEDTEXT);
    }

    /** One track of the source: its type (MEDIA_TRACK_TYPE_*) and formats by track index. */
    public static class TrackInfo {
        private final int trackType;
        private final SparseArray<MediaFormat> trackInfoArray;

        TrackInfo(int trackType, SparseArray<MediaFormat> trackInfoArray) {
            this.trackType = trackType;
            this.trackInfoArray = trackInfoArray;
        }

        public int getTrackType() {
            return trackType;
        }

        public SparseArray<MediaFormat> getTrackInfoArray() {
            return trackInfoArray;
        }
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCachingUpdateListener {
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnTimedTextListener {
        void onTimedText(String text);
    }

    public interface OnHWRenderFailedListener {
    }
}
