/*
 * Single-method result callback; FileChooserRequest uses it to deliver a Uri.
 */
package com.ucweb.web.callback;

public interface Callback<T>
{
    public void onResult(T result);
}
