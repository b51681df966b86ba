package com.obmetro.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this device, made once and kept in the SDK's settings.
 */
public class IdHelper {
    public static synchronized String getLocalRid(Context context) {
        SharedPreferences prefs = UserManager.getInstance().prefs(context);
        String rid = prefs.getString("local_rid", null);
        if (rid == null) {
            rid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("local_rid", rid).apply();
        }
        return rid;
    }
}
