/*
 * Gson model of the protocol info reply, adding a title and a url to the base response fields.
 * toString quotes both values for logging.
 */
package com.obmetro.package_.info;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.response.BaseResponse;

public class ProtocolData extends BaseResponse {
    /**
     * A key missing from the JSON leaves its field null.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ProtocolData{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
