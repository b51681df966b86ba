/*
 * Opens Alipay for each non-empty string this LiveData observer receives, unless the fragment is
 * hidden. An existing alipays startapp link is launched unchanged. Any other string is wrapped
 * into one first.
 */
package com.obmetro.package_.rebate;

import android.arch.lifecycle.Observer;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obmetro.sdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayObserver implements Observer<String> {
    /**
     * 支付宝
     */
    public final RebateFragment fragment;

    public AlipayObserver(RebateFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onChanged(String s) {
        // A hidden fragment ignores updates, so no app switch happens while it is not shown.
        if (fragment.isHidden()) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            String link = s;
            // 跳转到支付宝
            if (!link.contains("alipays://platformapi/startapp?")) {
                link = "alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(s, "utf-8");
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            fragment.startActivity(intent); // 启动支付宝
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (ActivityNotFoundException e) {
            // This is reached when no installed activity handles the alipays scheme, so the user
            // is told to check that Alipay is installed.
            ToastUtil.showToast(fragment.getActivity(), "请检查设备是否安装了支付宝应用");
            e.printStackTrace();
        }
    }
}
