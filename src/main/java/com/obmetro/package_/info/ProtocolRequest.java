/*
 * Builds the request for the protocol info endpoint, which sends only the base parameters and uses
 * the ct=info, ac=protocol query.
 */
package com.obmetro.package_.info;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class ProtocolRequest extends ApiRequest {

    public ProtocolRequest(Activity activity) {
        super(activity);
    }

    @Override
    public RequestParams buildParams() {
        return super.buildParams();
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=info&ac=protocol");
    }
}
