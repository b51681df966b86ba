/*
 * Builds the account-login screen over a LoginView and keeps its remembered state in the
 * SharedPreferences that UserManager gives: a "remember" flag plus optional "name" and "password"
 * entries. Two LiveData values carry the saved state to observers that fill the inputs and the
 * checkbox. The checkbox saves its flag at once, while the name and password are written or
 * removed only after a successful login, before the activity's LoginCallback handles the result.
 * The host activity must be a BOkBaseActivity, since the login button casts to it.
 */
package com.obmetro.sdk.login;

import android.arch.lifecycle.MutableLiveData;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.ui.LoginView;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.UserManager;

/**
 * Account login with name and password. With the remember box checked, a successful login keeps
 * the name and password, and the screen fills them in next time.
 */
public class LoginFragment extends Fragment {
    public final MutableLiveData<Bundle> credentials = new MutableLiveData<Bundle>();
    public final MutableLiveData<Boolean> remember = new MutableLiveData<Boolean>();
    LoginView loginView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_login"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loginView = new LoginView(view);
        final SharedPreferences prefs = UserManager.getInstance().prefs(getActivity());
        // Observers are attached before the saved values are set below; both are bound to the
        // view's lifecycle, so they stop when the view is destroyed.
        credentials.observe(getViewLifecycleOwner(), new FillCredentialsObserver(null, loginView));
        remember.observe(getViewLifecycleOwner(), new CheckedStateObserver(null, loginView));
        remember.setValue(prefs.getBoolean("remember", false));
        // Credentials are offered only when a name was saved; the password falls back to null if
        // it is absent.
        if (prefs.contains("name")) {
            Bundle bundle = new Bundle();
            bundle.putString("name", prefs.getString("name", null));
            bundle.putString("password", prefs.getString("password", null));
            credentials.setValue(bundle);
        }
        loginView.rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The flag is saved on each toggle, apart from any login; unchecking keeps the
                // saved name and password until the next successful login removes them.
                prefs.edit().putBoolean("remember", checked).apply();
                remember.setValue(checked);
            }
        });
        loginView.backButton.setOnClickListener(new BackClickListener(this));
        loginView.registerButton.setOnClickListener(new RegisterClickListener(this));
        loginView.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time and captured as finals, so the success callback saves exactly
                // what was sent.
                final String name = loginView.usernameInput.getText().toString();
                final String password = loginView.passwordInput.getText().toString();
                BOkBaseActivity activity = (BOkBaseActivity) getActivity();
                new LoginRequest(activity, name, password).send(ResponseLoginData.class, new BOkBaseActivity.LoginCallback(activity) {
                    @Override
                    public void onSuccess(ResponseLoginData data) {
                        // Decided by the checkbox state when the answer arrives, not when the
                        // button was pressed.
                        if (loginView.rememberCheckBox.isChecked()) {
                            prefs.edit().putString("name", name).putString("password", password).apply();
                        } else {
                            prefs.edit().remove("name").remove("password").apply();
                        }
                        // Entries are saved first and the base LoginCallback runs after, so the
                        // stored values are already updated when it acts.
                        super.onSuccess(data);
                    }
                });
            }
        });
    }
}
