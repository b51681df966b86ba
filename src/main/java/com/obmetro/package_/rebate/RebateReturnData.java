/*
 * Gson-mapped rebate response built on RebateBaseData. It carries content, money, type, exchange
 * and exchange-login strings, a download value, time and sign. Some fields have getters, while
 * money, time and sign are read directly.
 */
package com.obmetro.package_.rebate;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.data.RebateBaseData;

/**
 * 红包返回数据
 */
public class RebateReturnData extends RebateBaseData {
    @SerializedName("content")
    public String content;

    /**
     * The amount is kept as a string exactly as received.
     */
    @SerializedName("money")
    public String money;// 金额
    @SerializedName("rebateType")
    public String rebateType;
    @SerializedName("rebateExchange")
    public String rebateExchange;
    @SerializedName("rebateExchangeLogin")
    public String rebateExchangeLogin;

    public String getRebateExchangeLogin() {
        return rebateExchangeLogin;
    }

    public String getContent() {
        return content;
    }

    public String getRebateType() {
        return rebateType;
    }

    /**
     * Mapped from JSON key download.
     */
    @SerializedName("download")
    public String download;

    public String getDownload() {
        return download;
    }

    @SerializedName("time")
    public String time; // 时间
    @SerializedName("sign")
    public String sign; // 签名

    public String getRebateExchange() {
        return rebateExchange;
    }


    /**
     * Lists every field declared here except download.
     */
    @Override
    public String toString() {
        return "RebateReturnData{" +
                "content='" + content + '\'' +
                ", money='" + money + '\'' +
                ", rebateType='" + rebateType + '\'' +
                ", rebateExchange='" + rebateExchange + '\'' +
                ", rebateExchangeLogin='" + rebateExchangeLogin + '\'' +
                ", time='" + time + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
