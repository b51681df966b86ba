package com.obmetro.package_.launcher;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

public class OpenWeChatRunnable implements Runnable {

    public final PayFragment.PayCallback owner;
    public final String url;

    public OpenWeChatRunnable(PayFragment.PayCallback view, String url) {
        owner = view;
        this.url = url;
    }

    @Override
    public void run() {
        Log.i("xqx-test", "调起微信: ");
        ((Fragment) (Object) owner.this$0).getActivity()
                .startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
