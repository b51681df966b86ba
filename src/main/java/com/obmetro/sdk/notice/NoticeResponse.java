/*
 * Gson model of a notice reply. It holds the hasnotice flag, kept as a string, and the notice
 * content text.
 */
package com.obmetro.sdk.notice;

import com.google.gson.annotations.SerializedName;

public class NoticeResponse {
    @SerializedName("hasnotice")
    public String hasNotice;
    @SerializedName("content")
    public String content;

    public String getContent() {
        return content;
    }

    public String getHasNotice() {
        return hasNotice;
    }
}
