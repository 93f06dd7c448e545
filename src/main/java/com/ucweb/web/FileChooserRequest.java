/*
 * Bundles a Uri result callback with an accept-type string; both public fields remain
 * reassignable.
 */
package com.ucweb.web;

import android.net.Uri;

import com.ucweb.web.callback.Callback;

public final class FileChooserRequest
{
    public Callback<Uri> uploadCallback;
    public String acceptType;

    public FileChooserRequest(Callback<Uri> callback, String acceptType)
    {
        uploadCallback = callback;
        this.acceptType = acceptType;
    }
}
