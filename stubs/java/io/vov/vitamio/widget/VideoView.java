package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayerWithLog;

import java.io.IOException;
import java.util.Map;

/*
 * Stand-in for the VideoView widget of the Vitamio player library fork (its Java side is not
 * published): a SurfaceView that plays one URI through MediaPlayerWithLog. Starting a video tells
 * the other registered views, through VideoCountManager, that the player is taken.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "VideoView";

    private Uri uri;
    private Map<String, String> headers;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long seekWhenPrepared;
    private int bufferSize;
    private int videoChroma;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoOccupiedListener onVideoOccupiedListener;

    public VideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * Logs where a player is being released from.
     */
    public static void printBackstack() {
        Log.d(TAG, Log.getStackTraceString(new Throwable("release")));
    }

    private int videoLayout = 1;
    private float videoAspectRatio;

    /**
     * How the picture fills the view: 0 original size, 1 scaled to fit, 2 stretched, 3 zoomed to
     * fill. An aspect ratio of 0 takes the video's own.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        this.videoLayout = layout;
        this.videoAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        int vw = getVideoWidth();
        int vh = getVideoHeight();
        if (videoLayout != 2 && vw > 0 && vh > 0 && width > 0 && height > 0) {
            float ratio = videoAspectRatio > 0 ? videoAspectRatio : (float) vw / vh;
            if (videoLayout == 0 && vw <= width && vh <= height) {
                width = vw;
                height = (int) (vw / ratio);
            } else if ((videoLayout == 3) == ((float) width / height > ratio)) {
                height = (int) (width / ratio);
            } else {
                width = (int) (height * ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Decoder options of the native library; the platform player takes none, so nothing is set.
     */
    public boolean preload(String key, String value) {
        return false;
    }

    public void setBufferSize(int size) {
        bufferSize = size;
        if (player != null) {
            player.setBufferSize(size);
        }
    }

    public void setVideoChroma(int chroma) {
        videoChroma = chroma;
        if (player != null) {
            player.setVideoChroma(chroma);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnVideoOccupiedListener(OnVideoOccupiedListener l) {
        onVideoOccupiedListener = l;
    }

    /**
     * Opens the URI once both it and the surface are there.
     */
    private void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        release(false);
        player = new MediaPlayerWithLog(getContext());
        player.setBufferSize(bufferSize);
        player.setVideoChroma(videoChroma);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (seekWhenPrepared != 0) {
                mp.seekTo(seekWhenPrepared);
            }
            if (startWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            startWhenPrepared = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            startWhenPrepared = false;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        });
        try {
            player.setDataSource(getContext(), uri, headers);
            player.setDisplay(surfaceHolder);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (onErrorListener != null) {
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
            if (onVideoOccupiedListener != null) {
                VideoCountManager.getInstance().addListener(onVideoOccupiedListener);
            }
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        startWhenPrepared = false;
    }

    /**
     * The activity went to the background: playback pauses.
     */
    public void activityPause() {
        pause();
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        release(true);
    }

    /**
     * Frees the player; with clearTargetState the video won't start again by itself.
     */
    public void release(boolean clearTargetState) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        if (clearTargetState) {
            startWhenPrepared = false;
            if (onVideoOccupiedListener != null) {
                VideoCountManager.getInstance().removeListener(onVideoOccupiedListener);
            }
        }
    }

    public void seekTo(long msec) {
        if (player != null && prepared) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    public int getVideoWidth() {
        return player != null ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return player != null ? player.getVideoHeight() : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        release(true);
    }
}
