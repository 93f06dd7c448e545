package com.MelvaLor.Network;

import org.apache.http.HttpHost;

class RetryPolicy {

	HttpHost proxyHost;

	/**
     * Returns the maximum number of retry of a request.
     *
     */
    int getRetryCount()
	{
		return 1;
	}

    /**
     * Returns the maximum number of concurrent connections from one user agent
     * of one domain
     */
    int getConnectionCount(boolean secondaryDomain)
	{
		if (secondaryDomain)
			return 2;
		else
			return 4;
	}

}
