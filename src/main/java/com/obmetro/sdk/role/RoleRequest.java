/*
 * Builds a role report on top of ApiRequest: buildParams starts from the base parameters and adds
 * every field Gson serialises from the role, and getPath appends the ct and ac query pair to the
 * base URL. report sends one such request and only logs its outcome.
 */
package com.obmetro.sdk.role;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obmetro.sdk.entity.OkRoleEntity;
import com.obmetro.sdk.net.ApiRequest;
import com.obmetro.sdk.net.RequestParams;

import java.util.Map;

/**
 * Reports a role's data (create, login or levelUp) to the server; each field goes under its
 * lower-case name.
 */
public class RoleRequest extends ApiRequest {
    public final String action;
    public final OkRoleEntity role;

    public RoleRequest(Activity activity, String action, OkRoleEntity role) {
        super(activity);
        this.action = action;
        this.role = role;
    }

    @Override
    public RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // Gson leaves out null fields by default, so a role field that is null is not sent at all.
        JsonObject fields = new Gson().toJsonTree(role).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            // Each field must serialise to a JSON primitive, since getAsString throws on objects
            // and arrays; a field roleLevel holding 12 is sent as rolelevel=12.
            params.put(field.getKey().toLowerCase(), field.getValue().getAsString());
        }
        return params;
    }

    @Override
    public String getPath() {
        // concat puts nothing in between, so "ct=role&ac=levelUp" follows getBaseUrl's string
        // directly when action is "levelUp".
        return getBaseUrl().concat("ct=role&ac=" + action);
    }

    public static void report(Activity activity, final String action, OkRoleEntity role) {
        // Object.class because the answer's body is not used; neither outcome reaches the caller.
        new RoleRequest(activity, action, role).send(Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Log.i("RoleRequest", action + " reported");
            }

            @Override
            public void onFail(int code, String message) {
                Log.w("RoleRequest", action + " not reported: " + message);
            }
        });
    }
}
