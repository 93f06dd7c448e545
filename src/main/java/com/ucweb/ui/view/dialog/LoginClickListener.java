package com.ucweb.ui.view.dialog;

import android.view.View;

/**
 * Reads account, password and the remember flag when the click happens and hands them to
 * submitLogin.
 */
final class LoginClickListener implements View.OnClickListener {
    final DialogUserLoginWidget owner;

    LoginClickListener(DialogUserLoginWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        String account = owner.accountInput.getText().toString();
        String password = owner.passwordInput.getText().toString();
        Boolean checked = owner.rememberCheckBox.isChecked();
        DialogUserLoginWidget.submitLogin(owner, account, password, checked);
    }
}
