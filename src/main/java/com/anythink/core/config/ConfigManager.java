/*
 * Builds a CacheConfig for an app id by reading that app id's private settings file, falling back
 * key by key to packaged resource values found by name at run time. The manager holds only the
 * application context. getConfig reads the settings again on each call, so a changed file shows in
 * the next call.
 */
package com.anythink.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * The event settings of an app id: the values in res/values/anythink_config.xml, each of which
 * the settings file "anythink_config_" + app id may override (batch_interval, batch_size, host,
 * port).
 */
public class ConfigManager {
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new manager; no instance is kept between calls.
     */
    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public CacheConfig getConfig(String appId) {
        SharedPreferences settings = context.getSharedPreferences("anythink_config_" + appId, Context.MODE_PRIVATE);
        // Each default is read from resources before the settings are asked, so a resource missing
        // from the package fails the call even when the settings file holds that key.
        return new CacheConfig(settings.getLong("batch_interval", integer("anythink_batch_interval")),
                settings.getInt("batch_size", integer("anythink_batch_size")),
                settings.getString("host", context.getString(id("anythink_host", "string"))),
                settings.getInt("port", integer("anythink_port")));
    }

    private int integer(String name) {
        return context.getResources().getInteger(id(name, "integer"));
    }

    /**
     * Looks the resource up by name in the app's own package; getIdentifier answers 0 when there
     * is no such resource.
     */
    private int id(String name, String type) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, context.getPackageName());
    }
}
