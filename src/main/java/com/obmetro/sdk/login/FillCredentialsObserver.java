/*
 * Fills the login view's username and password fields from an observed bundle, reading the "name"
 * and "password" keys.
 */
package com.obmetro.sdk.login;

import android.arch.lifecycle.Observer;
import android.os.Bundle;

import com.obmetro.sdk.ui.LoginView;

public class FillCredentialsObserver implements Observer<Bundle> {
    public final LoginView view;

    public FillCredentialsObserver(LoginRequest owner, LoginView loginView) {
        this.view = loginView;
    }

    public void onChanged(Bundle bundle) {
        // A null bundle leaves both fields unchanged.
        if (bundle != null) {
            this.view.usernameInput.setText(bundle.getString("name"));
            this.view.passwordInput.setText(bundle.getString("password"));
        }
    }
}
