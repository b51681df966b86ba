/*
 * Closes the login screen on click by popping the back stack of the activity that hosts the owning
 * login fragment.
 */
package com.obmetro.sdk.login;

import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;

public class BackClickListener implements View.OnClickListener {
    public final LoginFragment owner;

    public BackClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        ((BOkBaseActivity) this.owner.getActivity()).getHostFragmentManager().popBackStack();
    }
}
