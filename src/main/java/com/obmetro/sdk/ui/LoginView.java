/*
 * Looks up six widgets of the account login layout once, by id names resolved at run time against
 * the app's package, and keeps them in final fields for the screen code.
 */
package com.obmetro.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obmetro.sdk.utils.ResourceHelper;

/**
 * The views of the account login screen.
 */
public class LoginView {
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final CheckBox rememberCheckBox;
    public final Button loginButton;
    public final Button registerButton;
    public final Button backButton;

    public LoginView(View root) {
        // Each cast requires the layout's view of that name to be of the cast type; any other
        // widget type throws ClassCastException when the holder is built.
        usernameInput = (EditText) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_username"));
        passwordInput = (EditText) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_password"));
        rememberCheckBox = (CheckBox) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_remember"));
        loginButton = (Button) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_submit"));
        registerButton = (Button) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_register"));
        backButton = (Button) root.findViewById(ResourceHelper.getId(root.getContext(), "id_bok_login_back"));
    }
}
