/*
 * Plain holder for rebate initialization data: content text, a mission count kept as a string,
 * rebate type items and exchange product items. Fields are public, and only rebateContent and
 * rebateTypeItems have setters. toString lists all four fields for logging.
 */
package com.obmetro.package_.rebate;

import java.util.List;

import com.obmetro.sdk.rebatetype.RebateTypeItem;
import com.obmetro.sdk.product.ProductItem;

public class RebateInitReturn {

    public String rebateContent;

    public String missionProvideCount;

    public void setRebateTypeItems(List<RebateTypeItem> rebateTypeItems) {
        this.rebateTypeItems = rebateTypeItems;
    }

    public List<RebateTypeItem> rebateTypeItems;


    public List<ProductItem> rebateExchangeItems;//兑换选项

    public void setRebateContent(String rebateContent) {
        this.rebateContent = rebateContent;
    }

    /**
     * Null fields print as null, and the lists print through their own toString.
     */
    @Override
    public String toString() {
        return "RebateInitReturn{" +
                "rebateContent='" + rebateContent + '\'' +
                ", missionProvideCount='" + missionProvideCount + '\'' +
                ", rebateTypeItems=" + rebateTypeItems +
                ", rebateExchangeItems=" + rebateExchangeItems +
                '}';
    }
}
