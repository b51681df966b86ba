package com.obmetro.package_.realname;

import android.app.Activity;

import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.utils.UserManager;
import com.obmetro.sdk.model.UserInfo;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

/**
 * 查询实名制状态
 */
public class RealNameStateAdapter extends ApiRequest {

    public RealNameStateAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // rid 账号ID
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // The logged-in user's rid wins; IdHelper.getLocalRid is still called but used only when
        // UserManager holds no user.
        String rid = IdHelper.getLocalRid(context);
        params.put("rid", userInfo != null ? userInfo.getRid() : rid);
        return params;
    }

    @Override
    public String getPath() {
        // The query is appended with no separator.
        return getBaseUrl().concat("ct=user&ac=realNameState");
    }
}
