/*
 * Route for network type 3. refresh() keeps two connector threads while this route is current.
 */
package com.MelvaLor.Network;

final class WifiFoxyRoute extends RetryPolicy
{
    final PreConnectManager manager;
    
    WifiFoxyRoute(PreConnectManager c)
    {
        super();
        this.manager = c;
    }
    
    @Override
    final int getRetryCount()
    {
        return 2;
    }
}
