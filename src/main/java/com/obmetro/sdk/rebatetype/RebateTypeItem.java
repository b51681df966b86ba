package com.obmetro.sdk.rebatetype;

import com.google.gson.annotations.SerializedName;

/**
 * A kind of rebate the game offers.
 */
public class RebateTypeItem {
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RebateTypeItem{name='" + name + "'}";
    }
}
