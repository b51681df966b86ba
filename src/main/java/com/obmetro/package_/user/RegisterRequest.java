/*
 * Builds the register request by adding the username and password to the base parameters, and
 * sends it to the ct=user, ac=register endpoint.
 */
package com.obmetro.package_.user;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class RegisterRequest extends ApiRequest {
    public final String username;
    public final String password;

    public RegisterRequest(Activity activity, String username, String password) {
        super(activity);
        this.username = username;
        this.password = password;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams requestParams = super.buildParams();
        // Both values are trimmed, so " bob " is sent as "bob". A null username or password throws
        // NullPointerException at this point.
        requestParams.put("username", username.trim());
        requestParams.put("password", password.trim());
        return requestParams;
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=user&ac=register");
    }
}
