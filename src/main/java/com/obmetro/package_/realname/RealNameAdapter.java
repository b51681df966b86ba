/*
 * Builds the real-name submission request. The constructor stores the name and ID number.
 * buildParams starts from the ApiRequest base parameters and adds the account rid plus those two
 * values. getPath selects the user realName action.
 */
package com.obmetro.package_.realname;

import android.app.Activity;

import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.utils.UserManager;
import com.obmetro.sdk.model.UserInfo;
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
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        // The logged-in user's rid wins; IdHelper.getLocalRid is still called but used only when
        // UserManager holds no user.
        String rid = IdHelper.getLocalRid(context);
        // The name is sent under the key cname, the same key RealNameInfo reads it back from.
        params.put("rid", userInfo != null ? userInfo.getRid() : rid);
        params.put("cname", realName);
        params.put("idcard", idCard);
        return params;
    }

    @Override
    public String getPath() {
        // The base URL is concatenated as is, so no separator is added before the ct/ac query
        // pair.
        return getBaseUrl().concat("ct=user&ac=realName");
    }
}
