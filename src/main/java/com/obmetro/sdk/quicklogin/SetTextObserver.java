/*
 * Copies an observed string into the phone input of the quick login view; null or empty strings
 * return early and leave the field as it is.
 */
package com.obmetro.sdk.quicklogin;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.obmetro.sdk.ui.QuickLoginView;

public class SetTextObserver implements Observer<String> {
    public final QuickLoginView view;

    public SetTextObserver(FreeLoginRequest owner, QuickLoginView quickLoginView) {
        this.view = quickLoginView;
    }

    public void onChanged(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.view.phoneInput.setText(text);
    }
}
