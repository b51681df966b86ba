package com.obmetro.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks to confirm a share; the listener runs on confirm, cancel only closes.
 */
public class ConfirmDialog extends AlertDialog {
    public ConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        super(activity);
        setMessage("确定要分享吗？");
        setButton(BUTTON_POSITIVE, "分享", listener);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
