/*
 * Payment request for one product. It adds the stored product id to the base parameters and
 * targets the pay/product action.
 */
package com.obmetro.package_.rebate;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

/**
 * 商品支付请求
 */
public class ProductPay extends ApiRequest {
    public final String productId;

    public ProductPay(Activity activity, String productId) {
        super(activity);
        this.productId = productId;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = super.buildParams();
        params.put("productid", productId);
        return params;
    }

    @Override
    public String getPath() {
        // The ct/ac pair is appended directly to the base URL.
        return getBaseUrl().concat("ct=pay&ac=product");
    }
}
