/*
 * Gson-mapped real-name data (state, age, adult flag, ID number and name) on top of BaseResponse,
 * exposed through plain getters.
 */
package com.obmetro.package_.realname;

import com.google.gson.annotations.SerializedName;

/**
 * 实名制信息
 */
public class RealNameInfo extends com.obmetro.sdk.response.BaseResponse {
    @SerializedName("state")
    public int state;

    @SerializedName("age")
    public int age;

    @SerializedName("adult")
    public int adult;

    @SerializedName("idcard")
    public String idCard;

    /**
     * Maps JSON key cname to realName, matching the key RealNameAdapter submits.
     */
    @SerializedName("cname")
    public String realName;

    public int getState() {
        return state;
    }

    public int getAge() {
        return age;
    }

    public int getAdult() {
        return adult;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }
}
