/*
 * Describes the protocol info request, sending only the parameters the base request builds.
 */
package com.obmetro.sdk.init;

import android.app.Activity;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class ProtocolRequest extends ApiRequest
{
    public ProtocolRequest(Activity activity)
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
        // The action query is joined to the base URL with no separator added.
        return getBaseUrl().concat("ct=info&ac=protocol");
    }
}
