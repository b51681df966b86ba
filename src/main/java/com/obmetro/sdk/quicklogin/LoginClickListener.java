/*
 * Starts a login on click by handing the owning quick login fragment to its static login method.
 */
package com.obmetro.sdk.quicklogin;

import android.view.View;

public class LoginClickListener implements View.OnClickListener
{
    public final QuickLoginFragment owner;


    public LoginClickListener(QuickLoginFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
        QuickLoginFragment.login(this.owner);
    }
}
