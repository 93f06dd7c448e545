/*
 * Describes one media request: the original and resolved URIs, cookie, user agent, player type,
 * resolve state, content subtype and a dotted history of HTTP statuses. The constructor and update
 * read the cookie from CookieManager and choose a user agent. setCurrentUri and setCurrentUrl mark
 * the source valid, which HttpResolveTask.start checks to skip resolving. copy makes the
 * field-by-field duplicate that each resolve task works on.
 */
package com.MelvaLor.media;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.utils.FileUtils;
import com.MelvaLor.webkit.CookieManager;

import java.util.Locale;

public final class MediaSource {
    private Context context;           // load video

    private PlayerType playerType = PlayerType.UNKNOWN;
    private Uri originalUri;          // requested video url
    private Uri currentUri;           // real video url
    private String userAgent;         // user agent when access video
    private String cookie;            // cookie when access video
    /**
     * Becomes VALID only through setCurrentUri or setCurrentUrl with a non-empty value; initialize
     * resets it to UNKNOWN.
     */
    private SourceState state = SourceState.UNKNOWN;
    private String videoType = null;
    private String httpStatus = null;

    /**
     * Used only by copy, which fills every field through copyFrom.
     */
    private MediaSource() {}

    public MediaSource(Context context, final PlayerType playerType, Uri uri, Uri pageUrl, String userAgent) {
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
        this.initialize(playerType, uri, pageUrl, userAgent);
    }
    
    @Override
    public final Object clone() {
        return this.copy();
    }
    
    private static Uri parseUri(String url) {
        Uri result = null;
        
        // A null URL yields an empty Uri instead of null.
        if (url == null) result = Uri.parse("");
        else {
            int index = url.indexOf(':');
            if (index == -1) result = Uri.parse(url);
            else {
                String protocol = url.substring(0, index + 1);
                
                if (protocol.equals("http:") || protocol.equals("https:")) {
                    result = Uri.parse(url);
                } else {
                    protocol = protocol.toLowerCase(Locale.getDefault());
                    if (protocol.equals("http:"))
                        result = Uri.parse("http:" + url.substring(5));
                    else if (protocol.equals("https:"))
                        result = Uri.parse("https:" + url.substring(6));
                    else
                        result = Uri.parse(url);
                }
            }
        }
        
        return result;
    }

    private void initialize(final PlayerType playerType, Uri uri, Uri pageUrl, String userAgent) {
        this.playerType = playerType;
        // Reparsing the string form applies the scheme normalisation above to the incoming Uri.
        this.originalUri = MediaSource.parseUri(uri != null ? uri.toString() : null);
        this.currentUri = originalUri;
        this.state = SourceState.UNKNOWN;
        this.videoType = null;
        this.httpStatus = null;

        if (uri != null) {
            this.cookie = CookieManager.getInstance().getCookie(uri.toString());
            // An empty cookie is stored as null, so only null means no cookie.
            if (this.cookie != null && this.cookie.length() <= 0) {
                this.cookie = null;
            }
        } else {
            this.cookie = null;
        }

        // User agent order: the given value, then a per-host value from FileUtils for the page's
        // host (empty host when pageUrl is null), then UserAgent.USER_AGENT.
        if (userAgent == null || userAgent.length() == 0) {
            String host = "";
            if (pageUrl != null) host = pageUrl.getHost();

            this.userAgent = FileUtils.getUserAgentForHost(host);
            if (this.userAgent == null || this.userAgent.length() == 0)
                this.userAgent = UserAgent.USER_AGENT;
        } else {
            this.userAgent = userAgent;
        }
    }

    public final boolean isValid() {
        return this.state == SourceState.VALID;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final Uri getOriginalUri() {
        return this.originalUri;
    }

    public final Uri getCurrentUri() {
        return this.currentUri;
    }

    public final String getCookie() {
        return this.cookie;
    }

    public final Context getContext() {
        return this.context;
    }
    
    public final PlayerType getPlayerType() {
    	return playerType;
    }

    public final void update(PlayerType factory, Uri uri, Uri pageUrl, String userAgent) {
        // The same original URI keeps the resolved URI, state, cookie and user agent, and only the
        // player type changes.
        if ((this.originalUri != null) && this.originalUri.equals(uri)) {
        	this.playerType = factory;
        } else {
            // With no new user agent, the previous one carries over into the re-initialised
            // source.
            if (userAgent == null || userAgent.length() == 0)
                userAgent = this.userAgent;
            initialize(factory, uri, pageUrl, userAgent);
        }
    }

    public final void setCurrentUri(Uri value) {
        // An empty value is ignored, leaving both the current URI and the state unchanged.
        if (value.toString().length() > 0) {
        	currentUri = MediaSource.parseUri(value.toString());
            state = SourceState.VALID;
        }
    }

    public final void setCurrentUrl(String value) {
        if (value.length() > 0) {
            currentUri = MediaSource.parseUri(value);
            state = SourceState.VALID;
        }
    }

    public final MediaSource copyFrom(MediaSource vs) {
        // Copies references; Uri and String objects are shared with vs, not duplicated.
        this.context = vs.context;
        this.playerType = vs.playerType;
        this.originalUri = vs.originalUri;
        this.currentUri = vs.currentUri;
        this.userAgent = vs.userAgent;
        this.cookie = vs.cookie;
        this.state = vs.state;
        this.videoType = vs.videoType;
        this.httpStatus = vs.httpStatus;

        return this;
    }

    public final MediaSource copy() {
        MediaSource result = new MediaSource();
        result.copyFrom(this);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String baseUrl = this.originalUri == null ? "" : this.originalUri.toString();

        // Prints current <- original when the two differ, otherwise just the original.
        if ((baseUrl.length() > 0) && (this.currentUri != null)) {
            if (this.originalUri.equals(this.currentUri)) {
                sb.append(baseUrl);
            } else {
                sb.append(this.currentUri.toString()).append(" <- ").append(baseUrl);
            }
        } else {
            sb.append(baseUrl);
        }

        if ((this.cookie != null) && (this.cookie.length() > 0)) {
            sb.append(", Cookie: ").append(this.cookie);
        }

        return sb.toString();
    }

    public final void setVideoType(String vt) {
        this.videoType = vt;
    }

    public final String getVideoType() {
        return this.videoType;
    }

    public final void setHttpStatusCode(int code) {
        String statusVal = String.valueOf(code);
        // Joins codes with dots in call order: a 302 redirect then a 200 gives 302.200.
        if (this.httpStatus == null)
            this.httpStatus = statusVal;
        else
            this.httpStatus += "." + statusVal;
    }
    
    public final String getHttpStatus() {
        return this.httpStatus;
    }

    public final void setHttpException(String ex) {
        String exClassNameShort = null;
        // Cuts the class name between the last dot and the word Exception:
        // java.net.SocketTimeoutException: msg gives SocketTimeout. Without both parts,
        // exClassNameShort stays null.
        int exceptionIndex = ex.indexOf("Exception");
        int exIndex = -1;
        if (exceptionIndex != -1) {
            exIndex = ex.lastIndexOf(".", exceptionIndex);
        }
        if (exIndex != -1) {
            exClassNameShort = ex.substring(exIndex + 1, exceptionIndex);
        }
        
        if (this.httpStatus == null)
            this.httpStatus = exClassNameShort;
        else
            this.httpStatus += "." + exClassNameShort;
    }
}
