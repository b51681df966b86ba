package com.obmetro.sdk.product;

import com.google.gson.annotations.SerializedName;

/**
 * An item the rebate can be exchanged for; price is whole yuan as text.
 */
public class ProductItem {
    @SerializedName("productid")
    public String productId;
    @SerializedName("productname")
    public String productName;
    @SerializedName("price")
    public String price;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "ProductItem{productId='" + productId + "', price='" + price + "'}";
    }
}
