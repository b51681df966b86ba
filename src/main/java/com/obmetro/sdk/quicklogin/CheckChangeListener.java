/*
 * Passes every change of the check box's state to the fragment's view model as the remember
 * setting.
 */
package com.obmetro.sdk.quicklogin;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final QuickLoginFragment owner;

    public CheckChangeListener(QuickLoginFragment owner)
    {
        this.owner = owner;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        QuickLoginFragment.getViewModel(this.owner).setRemember(checked);
    }
}
