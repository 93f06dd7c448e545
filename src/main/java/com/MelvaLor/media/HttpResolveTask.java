/*
 * Resolves a MediaSource to its playable URL with a single HTTP GET of the original URI, run on
 * the shared ResolveExecutor. RedirectTracker follows redirects and records each redirect's status
 * code and location. The response code, content subtype and final URI are written into the task's
 * own copy of the source. The weakly held listener then gets onResolved or onResolveError. A
 * source that is already valid skips the network, cancel suppresses the callback by clearing the
 * listener and aborting the request, and a rejected submission falls back to the original URI.
 */
package com.MelvaLor.media;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class HttpResolveTask implements ResolveTask {
	/**
	 * The task's private copy, so updates here and from RedirectTracker do not change the caller's
	 * source.
	 */
	protected MediaSource source;

	/**
	 * Built in the constructor, so cancel can abort it even before run starts.
	 */
	private HttpGet request;
	/**
	 * Guards against queueing the same task twice; it is reset at the end of run and in
	 * onRejected.
	 */
	private AtomicBoolean resolving = new AtomicBoolean(false);
	private WeakReference<ResolveListener> listenerRef;

	private HttpResolveTask(ResolveListener listener, MediaSource vs) {
		this.listenerRef = new WeakReference<ResolveListener>(listener);
		this.source = vs.copy();
		this.request = new HttpGet(UriUtils.toJavaUri(this.source.getOriginalUri()));
	}

	public static HttpResolveTask create(ResolveListener listener, MediaSource vs) {
		return new HttpResolveTask(listener, vs);
	}
	
	@Override
	public final MediaSource getSource() {
		return source;
	}

	@Override
	public final void start() {
		// A source already marked valid is reported at once, on the calling thread.
		if (source.isValid()) {
			ResolveListener listener = listenerRef.get();
			if (listener != null) listener.onResolved();
		} else {
			// A start while the task is queued or running is ignored.
			if (resolving.compareAndSet(false, true)) {
				final ResolveExecutor executor = ExecutorHolder.executor;
				executor.addTask(this);
			}
		}
	}

	@Override
	public final void cancel() {
		// With the listener cleared, any result produced after cancel has no one to report to.
		listenerRef.clear();
		
		try {
			if (!request.isAborted()) request.abort();
		} catch (Exception ex) {
			// abort failures are ignored
		}
	}
	
	@Override
	public final void onRejected() {
		ResolveListener listener = listenerRef.get();
		if (listener != null) {
			// When the pool is full, the original URI is used as is; setCurrentUri also marks the
			// source valid.
			source.setCurrentUri(source.getOriginalUri());
			listener.onResolved();
		}

		resolving.set(false);
	}

	@Override
	public final void run() {
		boolean success = false;
		String errorMessage = null;
		RedirectTracker tracker = new RedirectTracker(this);
		boolean cancelled = false;
		
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.setRedirectHandler(tracker);
			
			if (source.getCookie() != null && source.getCookie().length() > 0) {
				request.setHeader("Cookie", source.getCookie());
			}
			request.setHeader("User-Agent", source.getUserAgent());
			final HttpParams param = request.getParams();
			// Connect and read timeouts are 10000 ms. The socket buffer is 1024 bytes.
			HttpConnectionParams.setConnectionTimeout(param, 10000);
			HttpConnectionParams.setSoTimeout(param, 10000);
			HttpConnectionParams.setSocketBufferSize(param, 1024);

			HttpResponse response = httpClient.execute(request);
			
			// Only 200 counts as success; for example a 404 produces the message ending in 404.
			// Any redirect codes were already recorded by the tracker before this code.
			final int code = response.getStatusLine().getStatusCode();
			source.setHttpStatusCode(code);
			if (code != 200) {
				errorMessage = "connect error, http response status code: " + response.getStatusLine().getStatusCode();
			} else {
				Header[] headers = response.getHeaders("Content-Type");
				String content_type = "";
				if (headers != null) {
					for (int i = 0; i < headers.length; i++) {
						String contentType = headers[i].getValue();
						// Keeps the text after the slash and concatenates it across headers:
						// video/mp4 gives mp4, while headers video/mp4 and text/html give mp4html.
						// A value without a slash is kept whole.
						content_type += contentType.substring(contentType.indexOf('/') + 1);
					}
				}
				if (source != null) {
					content_type.equals("");
				}
				source.setVideoType(content_type);
				success = true;
				// Holds the location from the last redirect hop, if any redirect happened.
				if (tracker.redirectUri != null) {
					source.setCurrentUrl(tracker.redirectUri.toString());
				} else {
					source.setCurrentUri(source.getOriginalUri());
				}
			}
		} catch (Throwable t) {
			// An aborted request means cancel was called, so no error message is built and no
			// callback is made below.
			cancelled = request.isAborted();
			if (!cancelled) {
				errorMessage = "http request failure: " + t;
			}
			// Records the short exception class name in the source's HTTP status string.
			source.setHttpException(t.toString());
		} finally {
			// Aborting in finally releases the connection on every path.
			request.abort();
		}
		
		if (!cancelled) {
			ResolveListener listener = listenerRef.get();

			if (listener != null) {
				if (success) {
					listener.onResolved();
				} else {
					listener.onResolveError(errorMessage);
				}
			}
		}

		// Cleared last, after the listener has been called, so a new start is accepted only once
		// this run is over.
		resolving.set(false);
	}
}
