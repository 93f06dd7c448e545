/*
 * Part of the host stand-in (Robolectric stands for the TV): Robolectric has no WebView provider, so
 * android.webkit.GeolocationPermissions.getInstance() throws there. A device's provider hands out
 * the store of the origins' location grants. Here no page is rendered, so none asks for the
 * location and no origin is ever granted: this shadow gives a store that holds none, whose
 * clearAll leaves it so.
 */
package com.ucweb.host;

import android.webkit.GeolocationPermissions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GeolocationPermissions.class)
public class ShadowGeolocationPermissions {
    private static final GeolocationPermissions instance = new GeolocationPermissions();

    @Implementation
    protected static GeolocationPermissions getInstance() {
        return instance;
    }
}
