/*
 * Describes the system init request, sending only the parameters the base request builds.
 */
package com.obmetro.sdk.init;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class InitRequest extends ApiRequest
{
    public InitRequest(Activity activity)
    {
        super(activity);
    }

    @Override
    public RequestParams buildParams()
    {
        return super.buildParams();
    }

    @Override
    public String getPath()
    {
        // The action query is appended to the base URL with no separator added.
        return getBaseUrl().concat("ct=system&ac=init");
    }
}
