/*
 * Builds the payment status query. It adds a rid and the order number cno to the base parameters
 * and sends them to the ct=pay, ac=status endpoint.
 */
package com.obmetro.sdk.paystatus;

import android.content.Context;

import com.obmetro.sdk.utils.UserManager;
import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;
import com.obmetro.sdk.model.UserInfo;

/**
 * 支付状态查询
 */
public class PayStatusRequest extends ApiRequest {
    public final String cno;

    public PayStatusRequest(Context context, String cno) {
        super(context);
        this.cno = cno;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();

        // Uses the signed-in user's rid if there is one, and otherwise falls back to the rid
        // stored on the device.
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String rid = IdHelper.getLocalRid(context);
        requestParams.put("rid", userInfo != null ? userInfo.getRid() : rid);

        // The order number is sent exactly as it was passed to the constructor.
        requestParams.put("cno", cno);

        return requestParams;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=pay&ac=status");
    }
}
