/*
 * Watches share content while the fragment is visible. A null value is ignored. An empty string
 * shows a toast. Any other string opens a confirm dialog whose listener gets the content.
 */
package com.obmetro.package_.rebate;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.dialog.ConfirmDialog;

public class ShareObserver implements Observer<String> {

    /**
     * 收到分享信息时弹出确认对话框
     */

    public final RebateFragment fragment;

    public ShareObserver(RebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final String content) {
        if (fragment.isHidden()) {
            return;
        }
        // Null returns silently, while an empty string reaches the toast below, so the two cases
        // behave differently.
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(fragment.getActivity(), "暂无分享信息");
            return;
        }
        // The final content is handed to ShareConfirmListener along with this observer.
        new ConfirmDialog(fragment.getActivity(),
                new ShareConfirmListener(this, content)).show();
    }
}
