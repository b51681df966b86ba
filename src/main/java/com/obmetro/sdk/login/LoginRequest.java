/*
 * Builds the username and password login call: the base request's parameters plus the trimmed
 * credentials, sent to the user login action.
 */
package com.obmetro.sdk.login;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class LoginRequest extends ApiRequest
{
    public final String username;

    public final String password;

    public LoginRequest(Activity activity, String username, String password)
    {
        super(activity);
        this.username = username;
        this.password = password;
    }

    @Override
    public RequestParams buildParams()
    {
        // Both values are trimmed, so " bob " is sent as "bob"; a null username or password throws
        // here.
        RequestParams params = super.buildParams();
        params.put("username", this.username.trim());
        params.put("password", this.password.trim());
        return params;
    }

    @Override
    public String getPath()
    {
        return getBaseUrl().concat("ct=user&ac=login");
    }
}
