/*
 * Mirrors an observed boolean into the agreement check box of the fragment's login view, reading
 * the view through the fragment each time.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.Observer;

public class CheckedStateObserver implements Observer<Boolean>
{
    public final QuickLoginFragment owner;

    public CheckedStateObserver(QuickLoginFragment owner)
    {
        this.owner = owner;
    }

    public void onChanged(Boolean checked)
    {
        if (checked == null) {
            return;
        }
        // Null is ignored, and a box already showing the value is not set again.
        if (QuickLoginFragment.getLoginView(this.owner).agreementCheckBox.isChecked() != checked.booleanValue()) {
            QuickLoginFragment.getLoginView(this.owner).agreementCheckBox.setChecked(checked.booleanValue());
        }
    }
}
