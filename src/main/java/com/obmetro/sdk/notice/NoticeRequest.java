/*
 * Builds the notice request with only the base parameters, sent to the ct=info, ac=notice
 * endpoint.
 */
package com.obmetro.sdk.notice;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class NoticeRequest extends ApiRequest {
    public NoticeRequest(Activity activity) {
        super(activity);
    }

    @Override
    public RequestParams buildParams() {
        return super.buildParams();
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=info&ac=notice");
    }
}
