package com.obmetro.sdk.init;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;

public class BackClickListener implements View.OnClickListener {
    public final ProtocolFragment owner;

    public BackClickListener(ProtocolFragment owner) {
        this.owner = owner;

    }

    /**
     * Goes back one screen by popping the host activity's fragment back stack; the activity must
     * be a BOkBaseActivity.
     */
    public void onClick(View view) {
        BOkBaseActivity activity = (BOkBaseActivity) ((Fragment) (Object) this.owner).getActivity();
        activity.getHostFragmentManager().popBackStack();
    }
}
