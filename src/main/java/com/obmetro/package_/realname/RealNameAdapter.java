package com.obmetro.package_.realname;

import android.app.Activity;

import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.utils.UserManager;
import com.obmetro.sdk.user.UserInfo;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

/**
 * 实名制提交信息
 */
public class RealNameAdapter extends ApiRequest {
    public final String realName;
    public final String idCard;


    public RealNameAdapter(Activity activity, String realName, String idCard) {
        super(activity);
        this.realName = realName;
        this.idCard = idCard;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // rid 账号ID
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The logged-in user's rid wins; IdHelper.getRid is still called but used only when
        // UserManager holds no user.
        String ride = IdHelper.getRid(activity);
        params.put("rid", userInfo != null ? userInfo.getRid() : ride);
        // Name and ID card go under cname and idcard, the same keys RealNameInfo reads back.
        params.put("cname", realName);
        params.put("idcard", idCard);
        return params;
    }

    @Override
    public String getUrl() {
        return getBaseUrl().concat("ct=user&ac=realName");
    }
}
