/*
 * Reacts to protocol data by showing its title and loading its URL in the protocol view, or leaves
 * the screen when no data arrives.
 */
package com.obmetro.sdk.init;

import android.arch.lifecycle.Observer;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.ui.ProtocolView;

public class ProtocolDataObserver implements Observer<ProtocolData> {
    public final ProtocolFragment owner;
    public final ProtocolView view;

    public ProtocolDataObserver(ProtocolFragment owner, ProtocolView view) {
        this.owner = owner;
        this.view = view;
    }

    public void onChanged(ProtocolData data) {
        if (data != null) {
            this.view.titleView.setText(data.getTitle());
            this.view.webView.loadUrl(data.getUrl());
        } else {
            BOkBaseActivity activity = (BOkBaseActivity) this.owner.getActivity();
            activity.getHostFragmentManager().popBackStack();
        }
    }
}
