/*
 * Builds the token login call, adding the username and token to the base request's parameters for
 * the token login action.
 */
package com.obmetro.sdk.quicklogin;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class TokenLoginRequest extends ApiRequest {
    public final String username;

    public final String token;

    public TokenLoginRequest(Activity activity, String username, String token) {
        super(activity);
        this.username = username;
        this.token = token;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams ret = super.buildParams();
        // Unlike the other login requests, these values go in untrimmed, so any surrounding spaces
        // are kept as given.
        ret.put("username", this.username);
        ret.put("token", this.token);
        return ret;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=user&ac=tokenLogin");
    }
}
