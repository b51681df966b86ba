/*
 * Gson model of a payment status reply with one integer status, which stays 0 when the key is
 * absent.
 */
package com.obmetro.sdk.paystatus;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.response.BaseResponse;

public class PayStatusResponse extends BaseResponse {
    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }
}
