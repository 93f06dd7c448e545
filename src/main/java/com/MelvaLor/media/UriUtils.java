/*
 * Converts android Uri values to java.net.URI, with a fallback for strings that URI.create
 * rejects.
 */
package com.MelvaLor.media;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

public final class UriUtils {
	public static byte MODE_STANDARD = 0;
	public static byte MODE_LENIENT = 1;
	public static byte MODE_STRICT = 2;
	
	public static URI toJavaUri(final Uri androidUri) {
		URI result = null;
		
		try {
			// URI.create fails on characters such as an unescaped space in the path.
			result = URI.create(androidUri.toString());
		} catch (Exception ex) {
			try {
				// The multi-argument constructor quotes illegal characters in each component, so a
				// path with a space parses here.
				result = new URI(androidUri.getScheme(), androidUri.getAuthority(), androidUri.getPath(), androidUri.getQuery(), androidUri.getFragment());
			} catch (URISyntaxException unexpected) {
				// rethrown unchanged without declaring it
				throw UriUtils.<RuntimeException>sneakyThrow(unexpected);
			}
		}
			
		return result;
	}
	
	public static URI parseToJavaUri(final String spec) {
		return toJavaUri(Uri.parse(spec));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
