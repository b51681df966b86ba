/*
 * Carries a protocol page's title and URL, filled by Gson from the "title" and "url" keys;
 * ProtocolDataObserver shows the title and loads the URL.
 */
package com.obmetro.sdk.init;

import com.google.gson.annotations.SerializedName;
import com.obmetro.sdk.data.RebateBaseData;

public class ProtocolData extends RebateBaseData {
    @SerializedName("title")
    public String title;

    @SerializedName("url")
    public String url;

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        return "ProtocolData{title='" + this.title + '\'' + ", url='" + this.url + '\'' + '}';
    }
}
