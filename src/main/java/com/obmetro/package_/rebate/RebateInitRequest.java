/*
 * Requests the rebate data for the current user: the base parameters plus the user's rid, sent to
 * the base url with ct=rebate&ac=init appended.
 */
package com.obmetro.package_.rebate;

import android.app.Activity;

import com.obmetro.sdk.model.UserInfo;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;
import com.obmetro.sdk.utils.UserManager;

/**
 * 红包基础数据请求
 */
public class RebateInitRequest extends ApiRequest {
    public RebateInitRequest(Activity activity) {
        super(activity);
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = super.buildParams();
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // With no current user the rid is put as null.
        params.put("rid", userInfo != null ? userInfo.getRid() : null);
        return params;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=rebate&ac=init");
    }
}
