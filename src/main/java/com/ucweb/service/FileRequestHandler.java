/*
 * Serves files under RemoteHttpService.docRoot for GET, HEAD and POST requests, honouring a single
 * byte Range header. The request path is URL-decoded, joined to the document root and checked by
 * canonical path. Missing files inside the root get 404; anything outside the root, unreadable or
 * a directory gets 403. Readable files are streamed through a ProxyFileInputStream built from the
 * service's decode key and server. Each stream is recorded in RemoteHttpService.sessions by
 * absolute path, so a newer request for the same file finishes the previous stream.
 */
package com.ucweb.service;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.MethodNotSupportedException;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;

final class FileRequestHandler implements HttpRequestHandler {
	
	private int rangeStart = 0;
    private int rangeEnd = 0;
	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
		// The method name is upper-cased with an English locale before comparison, so "get" is
		// accepted. Any other method raises MethodNotSupportedException.
		String method = request.getRequestLine().getMethod().toUpperCase(Locale.ENGLISH);
        if (!method.equals("GET") && !method.equals("HEAD") && !method.equals("POST")) {
            throw new MethodNotSupportedException(method + " method not supported");
        }
        final String target = request.getRequestLine().getUri();
        
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
            // A request body is read in full, but only its length is used; the content does not
            // affect the response.
            byte[] entityContent = EntityUtils.toByteArray(entity);
            String tag = RemoteHttpService.TAG;
            String logText = "Incoming entity content (bytes): " + entityContent.length;
        }
        
        // The URI is decoded as UTF-8 before it is joined to the root, so "%2E%2E" becomes ".."
        // and is then caught by the canonical-path check.
        final File file = new File(RemoteHttpService.docRoot, URLDecoder.decode(target, "UTF-8"));
        final boolean inDocRoot = isInDocRoot(file);
        long contentLength = file.length();
        // The 404 branch applies only inside the root; a path outside it gets 403 whether or not
        // the file exists.
        if (inDocRoot && !file.exists()) {
        	response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            StringEntity entity = new StringEntity(
                    "<html><body><h1>" +
                    "File" + file.getPath() + " not found" +
                    "</h1></body></html>",
                    "UTF-8");
            response.setEntity(entity);
            String tag = RemoteHttpService.TAG;
            String logText = "File " + file.getPath() + " not found";
        
        } else if (!inDocRoot || !file.canRead() || file.isDirectory()) {
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            StringEntity entity = new StringEntity(
                    "<html><body><h1>" +
                    "Access denied" +
                    "</h1></body></html>",
                    "UTF-8");
            response.setEntity(entity);
            String tag = RemoteHttpService.TAG;
            String logText = "Cannot read file " + file.getPath();
            
        } else {
        	int rangeStart = 0;
            // The default range covers the whole file; for example, a 1000-byte file gives 0 to
            // 999. The long length is cast to int here.
            int rangeEnd = (int)contentLength - 1;
            boolean validRange = false;
            Header rangeHeader = request.getFirstHeader("Range");
            String[] rangeArray;
            // "bytes=100-" splits to ["100"], because split drops trailing empty strings, so only
            // the start is set. "bytes=-500" splits to ["", "500"], and the empty start throws
            // NumberFormatException, which falls back to the full file.
            if ((rangeHeader != null) && (rangeArray = rangeHeader.getValue().replace("bytes=", "").trim().split("-")).length > 0) {
                try {
                    rangeStart = Integer.valueOf(rangeArray[0]);
                    if (rangeArray.length > 1) {
                        rangeEnd = Integer.valueOf(rangeArray[1]);
                    }
                    validRange = true;
                } catch (NumberFormatException e) {
                    validRange = false;
                }
            }
            // Unparsable, reversed or past-the-end ranges get a plain 200 with the whole file.
            if ((!validRange) || (rangeStart > rangeEnd) || (rangeStart >= contentLength)) {
                response.setStatusCode(HttpStatus.SC_OK);
                rangeStart = 0;
                rangeEnd = (int)contentLength - 1;
            } else {
                // An end beyond the file is clamped. For example, "bytes=900-2000" on a 1000-byte
                // file yields Content-Range "bytes 900-999/1000" and Content-Length 100.
                if (rangeEnd >= contentLength - 1) {
                    rangeEnd = (int)contentLength - 1;
                }
                response.setStatusCode(HttpStatus.SC_PARTIAL_CONTENT);
                response.setHeader("Content-Range", "bytes " + rangeStart + "-" + rangeEnd + "/" + contentLength);
                response.setHeader(HTTP.CONTENT_LEN, "" + (rangeEnd - rangeStart + 1));
            }
            String path = file.getAbsolutePath();
            ProxyFileInputStream old = RemoteHttpService.sessions.get(path);
            // Only one stream per absolute path is kept; the earlier stream is finished with true
            // before it is replaced.
            if (old != null) {
            	old.finish(true);
            }
            ProxyFileInputStream input = new ProxyFileInputStream(path, RemoteHttpService.decodeKey, rangeStart, rangeEnd, RemoteHttpService.server);
            
            RemoteHttpService.sessions.put(path, input);
            // The entity length matches the selected range, so a 200 response sends contentLength
            // bytes.
            InputStreamEntity body = new InputStreamEntity(input, (rangeEnd - rangeStart + 1));
            response.setEntity(body);
        }        
	}

	private static boolean isInDocRoot(File file) throws IOException {
		// Both paths are canonicalised, which resolves ".." and symlinks. The separator is
		// appended to the base, so a sibling such as "/rootX" does not match "/root".
		String basePath = new File(RemoteHttpService.docRoot, "/").getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.equals(basePath) || filePath.startsWith(prefix);
	}
}
