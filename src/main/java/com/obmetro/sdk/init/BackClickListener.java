/*
 * Closes the protocol screen on click by popping the back stack of the activity that hosts the
 * owning fragment.
 */
package com.obmetro.sdk.init;

import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;

public class BackClickListener implements View.OnClickListener {
    public final ProtocolFragment owner;

    public BackClickListener(ProtocolFragment owner) {
        this.owner = owner;

    }

    public void onClick(View view) {
        BOkBaseActivity activity = (BOkBaseActivity) this.owner.getActivity();
        activity.getHostFragmentManager().popBackStack();
    }
}
