/*
 * Puts an observed string into the quick login view's phone input, skipping null and empty values
 * so this observer never clears existing text.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.obmetro.sdk.ui.QuickLoginView;

public class SetTextIfNotEmptyObserver implements Observer<String> {
    public final QuickLoginView view;

    public SetTextIfNotEmptyObserver(FreeLoginRequest owner, QuickLoginView quickLoginView) {
        this.view = quickLoginView;
    }

    public void onChanged(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.view.phoneInput.setText(text);
        }
    }
}
