package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with one button; the listener, when given, runs on that button.
 */
public class MessageDialog extends AlertDialog {
    /**
     * @param options further flags some callers pass; none is read
     */
    public MessageDialog(Activity activity, String message, String button, boolean cancelable,
                         DialogInterface.OnClickListener listener, boolean... options) {
        super(activity);
        setMessage(message);
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, button, listener);
    }
}
