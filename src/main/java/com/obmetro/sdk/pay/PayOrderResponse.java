/*
 * Gson model of an order reply: pay type, order number cno, price and url. All four are kept as
 * strings, so price arrives unparsed.
 */
package com.obmetro.sdk.pay;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.response.BaseResponse;

public class PayOrderResponse extends BaseResponse {
    @SerializedName("paytype")
    public String payType;
    @SerializedName("cno")
    public String cno;
    @SerializedName("price")
    public String price;
    @SerializedName("url")
    public String url;

    public String getPayType() {
        return payType;
    }

    public String getCno() {
        return cno;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }
}
