/*
 * Watches rebate initialization results and offers a retry dialog on failure, unless the fragment
 * is hidden.
 */
package com.obmetro.package_.rebate;

import android.arch.lifecycle.Observer;
import android.os.Bundle;

import com.obmetro.sdk.dialog.MessageDialog;

public class RebateInitObserver implements Observer<Bundle> {
    /**
     * 红包初始化失败时显示重试对话框
     */
    public final RebateFragment fragment;

    public RebateInitObserver(RebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Bundle bundle) {
        if (fragment.isHidden()) {
            return;
        }
        // The status defaults to true when the key is absent. Only an explicit false shows the
        // dialog, and a null bundle is ignored.
        if (bundle == null || bundle.getBoolean("rebateInitStatus", true)) {
            return;
        }
        // When the bundle carries no errorMessage, a fixed fallback text is shown.
        String message = bundle.getString("errorMessage", "获取红包基础数据失败");

        // The retry listener receives this observer.
        new MessageDialog(fragment.getActivity(), message, "重试", false,
                new RebateRetryListener(this)).show();
    }
}
