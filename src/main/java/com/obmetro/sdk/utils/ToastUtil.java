/*
 * Shows a message as a short Android toast on the given activity.
 */
package com.obmetro.sdk.utils;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
