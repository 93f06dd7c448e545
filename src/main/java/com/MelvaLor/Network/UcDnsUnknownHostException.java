package com.MelvaLor.Network;

import java.net.UnknownHostException;

/**
 * Thrown to indicate that there was an error looking up the host.
 * @see com.MelvaLor.Network.UcDnsResolver
 *
 */
public final class UcDnsUnknownHostException extends UnknownHostException
{
	public UcDnsUnknownHostException(String detailMessage)
	{
		super(detailMessage);
	}
}
