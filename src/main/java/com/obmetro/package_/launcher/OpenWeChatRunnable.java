/*
 * Opens the stored url with an ACTION_VIEW intent started from the activity of the owning
 * callback's fragment, so whichever app handles that URI takes over the payment.
 */
package com.obmetro.package_.launcher;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class OpenWeChatRunnable implements Runnable {

    public final PayFragment.PayCallback owner;
    public final String url;

    public OpenWeChatRunnable(PayFragment.PayCallback callback, String url) {
        owner = callback;
        this.url = url;
    }

    @Override
    public void run() {
        Log.i("xqx-test", "调起微信: ");
        // startActivity throws ActivityNotFoundException if no installed app can handle the parsed
        // URI.
        owner.fragment.getActivity()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
