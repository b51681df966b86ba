/*
 * Gson-mapped product data: price, a param string, product id and product name, all kept as
 * strings and read through getters.
 */
package com.obmetro.package_.rebate;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.response.BaseResponse;

/**
 * 商品信息
 */
public class ProductInfo extends BaseResponse {
    @SerializedName("price")
    public String price;

    @SerializedName("param")
    public String param;
    /**
     * Maps the JSON key productid, the same key ProductPay sends when paying for a product.
     */
    @SerializedName("productid")
    public String productId;
    @SerializedName("productname")
    public String productName;

    public String getPrice() {
        return price;
    }

    public String getParam() {
        return param;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }
}
