/*
 * Builds the request that creates a payment order. It starts from the base parameters and adds a
 * rid, then copies the product, role, server and extra data fields from the PayProduct into named
 * parameters. The request goes to the ct=pay, ac=order endpoint.
 */
package com.obmetro.sdk.pay;

import android.app.Activity;

import com.obmetro.sdk.utils.UserManager;
import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;
import com.obmetro.sdk.model.PayProduct;
import com.obmetro.sdk.model.UserInfo;

/**
 * 支付下单
 */
public class PayOrderRequest extends ApiRequest {

    /**
     * May be null; buildParams checks it before reading any product field.
     */
    public final PayProduct productInfo;

    /**
     * The product is stored as given and is read only when buildParams runs.
     */
    public PayOrderRequest(Activity activity, PayProduct product) {
        super(activity);
        this.productInfo = product;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();

        // When a user is signed in, that user's rid is sent. Otherwise the rid stored on the
        // device is used. Both lookups run on every call.
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String rid = IdHelper.getLocalRid(context);
        requestParams.put("rid", userInfo != null ? userInfo.getRid() : rid);

        // With a null product, the request carries only the base parameters and the rid.
        if (productInfo != null) {
            requestParams.put("productid", productInfo.getProductId());
            requestParams.put("productname", productInfo.getProductName());
            requestParams.put("paytype", productInfo.getPayType());
            requestParams.put("gamecno", productInfo.getGameCno());

            requestParams.put("roleid", productInfo.getRoleId());
            requestParams.put("rolename", productInfo.getRoleName());
            requestParams.put("rolelevel", productInfo.getRoleLevel());

            requestParams.put("serverid", productInfo.getServerId());
            requestParams.put("servername", productInfo.getServerName());

            requestParams.put("extradata", productInfo.getExtraData());
        }

        return requestParams;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=pay&ac=order");
    }
}
