package com.obmetro.sdk.utils;

import android.content.Context;
import android.view.View;

/**
 * Finds the SDK's resources by name in the app's package.
 */
public class ResourceHelper {
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * The view of that id name under the root.
     */
    public static View findView(View root, String name) {
        return root.findViewById(getId(root.getContext(), name));
    }

    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
