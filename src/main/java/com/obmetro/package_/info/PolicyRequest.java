/*
 * Builds the request for the policy info endpoint, which sends only the base parameters and
 * appends its query to the base URL.
 */
package com.obmetro.package_.info;

import android.app.Activity;
import android.view.View;

import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

public class PolicyRequest extends ApiRequest {
    public PolicyRequest(Activity activity) {
        super(activity);
    }

    @Override
    public RequestParams buildParams() {
        // Adds no parameters beyond the ones the base request builds.
        return super.buildParams();
    }

    @Override
    public String getPath() {
        return getBaseUrl().concat("ct=info&ac=policy");
    }

    public interface OnItemActionListener {

        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);
    }
}
