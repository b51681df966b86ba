/*
 * Mirrors an observed boolean into the quick login view's agreement check box, skipping null
 * values and leaving the box alone when it already matches.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.Observer;

import com.obmetro.sdk.ui.QuickLoginView;

public class AgreementCheckObserver implements Observer<Boolean> {
    public final QuickLoginView view;

    public AgreementCheckObserver(FreeLoginRequest owner, QuickLoginView quickLoginView) {
        this.view = quickLoginView;
    }

    public void onChanged(Boolean checked) {
        if (checked == null) {
            return;
        }
        if (this.view.agreementCheckBox.isChecked() != checked) {
            this.view.agreementCheckBox.setChecked(checked);
        }
    }
}
