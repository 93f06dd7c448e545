/*
 * One preconnect slot: its connection, stat source, expiry time and a sequential id drawn from a
 * static counter starting at 0.
 */
package com.MelvaLor.Network;

final class ConnectionEntry
{
    private static int idCounter = 0;
    Connection connection;
    int source;
    long expiresAt;
    int id = idCounter++;
    
    ConnectionEntry(int eventSrc)
    {
        super();
        this.source = eventSrc;
    }
}
