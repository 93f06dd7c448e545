/*
 * Access-ordered string map for RecentReferrerCache. When an insert brings it to 512 entries, the
 * least recently used one is dropped, so it never holds more than 511 after a put.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class BoundedStringMap extends LinkedHashMap<String, String>
{
    final RecentReferrerCache owner;
    
    BoundedStringMap(RecentReferrerCache cache)
    {
        super(0, 0.75F, true);
        this.owner = cache;
    }
    
    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, String> entry)
    {
        return size() == 512;
    }
}
