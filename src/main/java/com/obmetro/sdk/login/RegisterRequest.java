/*
 * Builds the registration call from a username and password, adding both trimmed to the base
 * request's parameters for the user register action.
 */
package com.obmetro.sdk.login;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class RegisterRequest extends ApiRequest
{
    public final String username;

    public final String password;

    public RegisterRequest(Activity activity, String username, String password)
    {
        super(activity);
        this.username = username;
        this.password = password;
    }

    @Override
    public RequestParams buildParams()
    {
        // Trimming drops surrounding spaces, so "  pass1 " is sent as "pass1"; a null value throws
        // instead.
        RequestParams ret = super.buildParams();
        ret.put("username", this.username.trim());
        ret.put("password", this.password.trim());
        return ret;
    }

    @Override
    public String getPath()
    {
        return getBaseUrl().concat("ct=user&ac=register");
    }
}
