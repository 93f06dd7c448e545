/*
 * Checked exception that only carries an optional detail message.
 */
package com.MelvaLor.Network;

final class DnsLookupException extends Exception
{
	public DnsLookupException()
	{
		super();
	}

	public DnsLookupException(String detailMessage)
	{
		super(detailMessage);
	}
}
