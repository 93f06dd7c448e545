/*
 * Receives the origin map from WebStorage.getOrigins and deletes the storage of the first origin
 * its key iterator yields; a null or empty map deletes nothing. QuotaManager creates one for each
 * cleanup request.
 */
package com.ucweb.web;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import java.util.Iterator;
import java.util.Map;

final class OriginCleaner implements ValueCallback
{
    final QuotaManager owner;

    OriginCleaner(QuotaManager owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object obj)
    {
        Map origins = (Map) obj;

        if (origins != null)
        {
            Iterator iter = origins.keySet().iterator();
            if (iter.hasNext())
            {
                WebStorage.getInstance().deleteOrigin((String) iter.next());
            }
        }
    }
}
