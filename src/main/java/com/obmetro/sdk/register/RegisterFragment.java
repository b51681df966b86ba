/*
 * Inflates the register layout, found by name through ResourceHelper, and sends the typed username
 * and password as a RegisterRequest when submit is tapped. The answer is parsed as
 * ResponseLoginData and goes to the host activity's LoginCallback, the same handling an account
 * login gets.
 */
package com.obmetro.sdk.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.login.RegisterRequest;
import com.obmetro.sdk.utils.ResourceHelper;

/**
 * Registers a new account; the server logs it in at once.
 */
public class RegisterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(ResourceHelper.getLayoutId(getActivity(), "bok_fragment_register"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Final, so the click listener can read the fields' text at the moment of the click rather
        // than when the view is made.
        final EditText username = (EditText) view.findViewById(ResourceHelper.getId(getActivity(), "id_bok_register_username"));
        final EditText password = (EditText) view.findViewById(ResourceHelper.getId(getActivity(), "id_bok_register_password"));
        view.findViewById(ResourceHelper.getId(getActivity(), "id_bok_register_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires a BOkBaseActivity host; any other host throws
                // ClassCastException on the first tap.
                BOkBaseActivity activity = (BOkBaseActivity) getActivity();
                // Empty fields are sent as empty strings, and each tap sends a new request.
                new RegisterRequest(activity, username.getText().toString(), password.getText().toString())
                        .send(ResponseLoginData.class, new BOkBaseActivity.LoginCallback(activity));
            }
        });
    }
}
