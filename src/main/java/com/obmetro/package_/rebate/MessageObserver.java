/*
 * LiveData observer that shows each non-empty message string in a MessageDialog on the fragment's
 * activity.
 */
package com.obmetro.package_.rebate;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.obmetro.sdk.dialog.MessageDialog;

public class MessageObserver implements Observer<String> {
    /**
     * 只显示一个 message 消息
     */
    public final RebateFragment fragment;

    public MessageObserver(RebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String message) {

        // Null and empty strings are skipped, so clearing the message value shows no dialog.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        new MessageDialog(fragment.getActivity(), message, "确定", true, null,
                new boolean[0]).show();
    }
}
