/*
 * Resolves a media source's playlist URL over HTTP in the background and reports the outcome to a
 * weakly held listener. start() reports at once when the source copy is already valid. Otherwise
 * it queues the task, guarded by the cancelled flag, which stays true until run() or onRejected()
 * finishes. run() fetches the playlist; if the first parse is a variant list, it fetches the sub
 * list once and parses it into the same model. cancel() drops the listener and aborts the live
 * request, so run() ends without calling back.
 */
package com.MelvaLor.media;

import com.MelvaLor.media.playlist.ParserFactory;
import com.MelvaLor.media.playlist.PlaylistModel;
import com.MelvaLor.media.playlist.PlaylistType;
import com.MelvaLor.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class M3u8ResolveTask implements ResolveTask {
    /**
     * Request in flight, kept so cancel() can abort it. It is reset to null at the top of each
     * loop pass.
     */
    private HttpGet request;
    /**
     * True from the moment start() queues the task until run() or onRejected() ends. A second
     * start() in that window queues nothing.
     */
    private AtomicBoolean cancelled;
    private MediaSource source;
    /**
     * Set only when run() ends with a media playlist; stays null on any failure.
     */
    private PlaylistModel parseResult;
    /**
     * Weak, so the task does not keep the listener alive. Once the reference is cleared or
     * collected, results are dropped.
     */
    private WeakReference<ResolveListener> callbackRef;

    private M3u8ResolveTask(ResolveListener callback, MediaSource source) {
        this.cancelled = new AtomicBoolean(false);
        this.callbackRef = new WeakReference<ResolveListener>(callback);
        // Works on a copy, so the status code, type and URL updates made during run() land on the
        // task's own source, which getSource() returns.
        this.source = source.copy();
    }

    @Override
    public final void start() {
        // An already playable source needs no fetch, and the listener is told right away on the
        // calling thread.
        if (this.source.isValid()) {
            ResolveListener listener = this.callbackRef.get();
            if (listener != null) {
                listener.onResolved();
            }
        } else if (this.cancelled.compareAndSet(false, true)) {
            ExecutorHolder.executor.addTask(this);
        }
    }

    public static M3u8ResolveTask create(ResolveListener callback, MediaSource source) {
        return new M3u8ResolveTask(callback, source);
    }

    public final PlaylistModel getParseResult() {
        return this.parseResult;
    }

    @Override
    public final MediaSource getSource() {
        return this.source;
    }

    @Override
    public final void cancel() {
        // Clearing the listener first means a run() that completes after this point finds no
        // listener, even if the abort comes too late to interrupt the request. Exceptions from
        // abort are ignored.
        this.callbackRef.clear();
        try {
            if (this.request != null && !this.request.isAborted()) {
                this.request.abort();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void run() {
        String errorMessage = null;

        PlaylistModel playlist = null;
        boolean didAbort = false;

        String message = "try to resolve " + this.source.getOriginalUri();

        // Starts at the original URI. After a variant list, this is replaced by the sub list URL
        // for a second pass.
        String playlistUri = this.source.getOriginalUri().toString();
        // Each pass fetches one URL. The loop ends on a media list, on a parsed sub list, or as
        // soon as errorMessage is set.
        while (true) {
            this.request = null;
            try {
                this.request = new HttpGet(UriUtils.parseToJavaUri(playlistUri));
                DefaultHttpClient client = new DefaultHttpClient();
                // The Cookie header is sent only for a non-null, non-empty cookie.
                if (!(this.source.getCookie() == null || this.source.getCookie().length() <= 0)) {
                    this.request.setHeader("Cookie", this.source.getCookie());
                }
                this.request.setHeader("User-Agent", this.source.getUserAgent());
                HttpParams params = this.request.getParams();
                // 10 s connect and read timeouts and 8 KB socket buffer for each request.
                int TIMEOUT_MILLIS = 10000;
                HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
                HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
                int BUFFER_SIZE = 8192;
                HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
                HttpResponse httpResponse = client.execute(this.request);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                this.source.setHttpStatusCode(statusCode);
                String message4 = "HttpResponse status code: " + httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200 ends the loop with a connect error; the status is
                // stored on the source first.
                if (statusCode == HttpStatus.SC_OK) {
                    Header[] contentType = httpResponse.getHeaders("Content-Type");
                    String type = "";
                    if (contentType != null) {
                        // Keeps the part after the slash of each Content-Type value and
                        // concatenates them with no separator, so "video/mp2t" gives "mp2t". A
                        // value with no slash is kept whole, since indexOf returns -1 and
                        // substring starts at 0.
                        for (int typeIndex = 0; typeIndex < contentType.length; typeIndex++) {
                            String value = contentType[typeIndex].getValue();
                            type = type + value.substring(value.indexOf('/') + 1);
                        }
                    }
                    if (!(this.source == null || type.equals(""))) {
                    }
                    this.source.setVideoType(type);
                    InputStream contentStream = httpResponse.getEntity().getContent();
                    if (contentStream == null) {
                        errorMessage = "m3u8 parse failure, http input stream is null [" + playlistUri + "].";
                    } else {
                        if (playlist != null) {
                            // The variant list was parsed before; read the sub list into its details.
                            ParserFactory.create(PlaylistType.M3U8).parse(new InputStreamReader(contentStream),
                                    playlistUri, playlist.details);
                            playlist.close();
                            break;
                        }
                        playlist = ParserFactory.create(PlaylistType.M3U8).parse(
                                new InputStreamReader(new BufferedInputStream(contentStream)), playlistUri);
                        // A null model or null details sets an error and ends the loop. A media
                        // list ends it with the result. A variant list switches playlistUri to its
                        // sub list URL and loops for the second pass.
                        if (playlist == null) {
                            errorMessage = "m3u8 parse " + playlistUri + " failure, user cancelled or content is empty!";
                        } else if (playlist.details == null) {
                            errorMessage = "m3u8 parse " + playlistUri + " succes, but it is empty.";
                        } else if (playlist.details.isMedia) {
                            String message6 = playlistUri + " is parsed.";
                            break;
                        } else {
                            String message6 = playlistUri + " is parsed, it is a variant stream, load sub m3u8 list";
                            playlistUri = playlist.details.subPlaylistUrl;
                        }
                    }
                    if (contentStream != null) {
                        contentStream.close();
                    }
                } else {
                    errorMessage = "connect error, http response code: " + httpResponse.getStatusLine().getStatusCode();
                }
            } catch (Throwable th) {
                // An exception while the request is aborted is taken as a cancel() from outside;
                // didAbort then suppresses every callback after the loop. Either way the model is
                // dropped and the exception text is recorded on the source.
                didAbort = this.request != null && this.request.isAborted();
                if (didAbort) {
                    errorMessage = "user was aborted";
                } else {
                    errorMessage = "m3u8 parse failure, " + th + "[" + playlistUri + "].";
                }
                this.source.setHttpException(th.toString());
                playlist = null;
            } finally {
                // Runs on every exit from the try, the breaks included, so each pass's request is
                // aborted once that pass is done.
                if (this.request != null) {
                    this.request.abort();
                }
            }
            // Only a set error ends the loop here; the success paths leave through the breaks
            // above.
            if (errorMessage != null) {
                break;
            }
        }
        // An aborted run reports nothing. Otherwise only a media playlist is kept as the result,
        // and its sub list URL becomes the source's current URL.
        if (!didAbort) {
            if (playlist == null || playlist.details == null || !playlist.details.isMedia) {
                // Keeps the first error from the loop; the generic message is used only when none
                // was set.
                if (errorMessage == null) {
                    errorMessage = "try to get m3u8 content failure";
                }
            } else {
                this.parseResult = playlist;
                this.source.setCurrentUrl(playlist.details.subPlaylistUrl);
            }
            if (this.source.isValid() && !this.parseResult.isLive()) {
                String message3 = "get m3u8 content success, duration " + FileUtils.formatTime(this.parseResult.details.durationMillis);
            }
            // The callback follows source.isValid(), not errorMessage, so MediaSource decides
            // success after setCurrentUrl.
            ResolveListener listener = this.callbackRef.get();
            if (listener != null) {
                if (this.source.isValid()) {
                    listener.onResolved();
                } else {
                    listener.onResolveError(errorMessage);
                }
            }
        }
        // Clears the guard so a later start() can queue the task again.
        this.cancelled.set(false);
    }

    /**
     * Called when the executor will not take the task. The listener gets an error and the guard is
     * cleared so the task can be retried.
     */
    @Override
    public final void onRejected() {
        String message = this.source.toString() + " resolve was rejected";
        ResolveListener listener = this.callbackRef.get();
        if (listener != null) {
            listener.onResolveError(message);
        }
        this.cancelled.set(false);
    }
}
