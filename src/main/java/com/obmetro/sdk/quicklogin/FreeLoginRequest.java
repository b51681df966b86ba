/*
 * Builds the phone login call: the base request's parameters plus the trimmed phone number and
 * verification code, sent to the free login action.
 */
package com.obmetro.sdk.quicklogin;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class FreeLoginRequest extends ApiRequest {
    public final String phone;

    public final String verifyCode;

    public FreeLoginRequest(Activity activity, String phone, String verifyCode) {
        super(activity);
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams ret = super.buildParams();
        // A code typed as " 1234 " goes out as "1234"; a null phone or code throws here.
        ret.put("phone", this.phone.trim());
        ret.put("verify", this.verifyCode.trim());
        return ret;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=user&ac=freeLogin");
    }
}
