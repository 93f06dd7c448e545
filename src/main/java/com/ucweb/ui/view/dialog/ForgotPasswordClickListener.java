/*
 * On click, looks up the forgot-password URL and, only when it is non-empty, passes it under key
 * 37 to the owner's listener as message 941, then recycles the pooled bundle.
 */
package com.ucweb.ui.view.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.core.Message2;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final DialogUserLoginWidget owner;

    ForgotPasswordClickListener(DialogUserLoginWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String url = DialogUserLoginWidget.queryString("ucop_user_forget_password_url");
        if (!TextUtils.isEmpty(url)) {
            Message2 bundle = Message2.obtain().put(37, url);
            owner.listener.handleMessage(941, bundle, null);
            bundle.recycle();
        }
    }
}
