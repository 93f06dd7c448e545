/*
 * Route for network type 0. A retry count of zero makes refresh() keep no connector threads on
 * this type.
 */
package com.MelvaLor.Network;

final class DirectRoute extends RetryPolicy
{
    final PreConnectManager manager;
    
    DirectRoute(PreConnectManager c)
    {
        super();
        this.manager = c;
    }
    
    @Override
    final int getRetryCount()
    {
        return 0;
    }
}
