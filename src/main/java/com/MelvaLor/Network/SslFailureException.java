/*
 * Defines a final, package-private SSLException subclass whose only state is the detail message
 * passed to its constructor.
 */
package com.MelvaLor.Network;

import javax.net.ssl.SSLException;

final class SslFailureException extends SSLException
{
	public SslFailureException(String detailMessage)
	{
		super(detailMessage);
	}
}
