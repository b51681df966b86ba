/*
 * Dialog click listener that ignores which button was pressed, builds a plain-text ACTION_SEND
 * intent carrying the given content, and starts it inside a chooser through the observer's
 * fragment so the user picks the app.
 */
package com.obmetro.package_.rebate;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Shares the content as text once the user confirms.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {
    public final ShareObserver observer;
    public final String content;

    public ShareConfirmListener(ShareObserver observer, String content) {
        this.observer = observer;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content);
        observer.fragment.startActivity(Intent.createChooser(share, "分享"));
    }
}
