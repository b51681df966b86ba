/*
 * Mirrors an observed boolean into the login view's remember check box and ignores null values.
 */
package com.obmetro.sdk.login;

import android.arch.lifecycle.Observer;

import com.obmetro.sdk.ui.LoginView;

public class CheckedStateObserver implements Observer<Boolean> {
    public final LoginView view;

    public CheckedStateObserver(LoginRequest owner, LoginView loginView) {
        this.view = loginView;
    }

    public void onChanged(Boolean checked) {
        if (checked == null) {
            return;
        }
        // Comparing first leaves the box untouched when it already shows the value.
        if (this.view.rememberCheckBox.isChecked() != checked) {
            this.view.rememberCheckBox.setChecked(checked);
        }
    }
}
