/*
 * Opens registration on click by showing a new RegisterFragment through the activity that hosts
 * the owning login fragment.
 */
package com.obmetro.sdk.login;

import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.register.RegisterFragment;

public class RegisterClickListener implements View.OnClickListener
{
    public final LoginFragment owner;


    public RegisterClickListener(LoginFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        // A fresh fragment is created on each click.
        RegisterFragment registerFragment = new RegisterFragment();
        ((BOkBaseActivity) this.owner.getActivity()).showFragment(registerFragment);
    }
}
