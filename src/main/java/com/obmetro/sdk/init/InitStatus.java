/*
 * Holds the init response fields, which Gson fills from the JSON keys named in the annotations, on
 * top of the base response, and hands them out through plain getters.
 */
package com.obmetro.sdk.init;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.response.BaseResponse;

public class InitStatus extends BaseResponse
{
    @SerializedName("initstatus")
    public String initStatus;

    @SerializedName("h5LoginLink")
    public String h5LoginLink;

    @SerializedName("initstatusmsg")
    public String initStatusMsg;

    /**
     * Kept as text, so callers compare the string value themselves.
     */
    @SerializedName("isantiaddiction")
    public String isAntiAddiction;

    public String getInitStatus()
    {
        return this.initStatus;
    }

    public String getH5LoginLink()
    {
        return this.h5LoginLink;
    }

    public String getInitStatusMsg()
    {
        return this.initStatusMsg;
    }

    public String getIsAntiAddiction()
    {
        return this.isAntiAddiction;
    }
}
