/*
 * Lets a platform ValueCallback serve as a Callback by handing each result straight to
 * onReceiveValue.
 */
package com.ucweb.web.android.view;

import android.webkit.ValueCallback;

import com.ucweb.web.callback.Callback;

public final class CallbackAdapter<T> implements Callback<T> {
    private ValueCallback<T> callback;

    public CallbackAdapter(ValueCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(T result) {
        callback.onReceiveValue(result);
    }
}
