/*
 * Leaves every redirect decision to Apache HttpClient's DefaultRedirectHandler, but records each
 * redirect's location and status code in the owning task's source. HttpResolveTask then reads
 * redirectUri to set the resolved URI.
 */
package com.MelvaLor.media;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

final class RedirectTracker extends DefaultRedirectHandler {
	final HttpResolveTask task;
	URI redirectUri;

	RedirectTracker(HttpResolveTask t) {
		super();
		this.task = t;
	}

	@Override
	public final boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return super.isRedirectRequested(response, context);
	}

	@Override
	public final URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		// Overwritten on each hop, so after a chain it holds the last location.
		redirectUri = super.getLocationURI(response, context);
		
		final int code = response.getStatusLine().getStatusCode();
		// Appended per hop: 301 then 302 then a final 200 gives 301.302.200 in the source.
		task.source.setHttpStatusCode(code);

		return redirectUri;
	}
}
