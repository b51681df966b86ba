package com.obmetro.package_.rebate;

import android.content.DialogInterface;

/**
 * The retry button of the failed-load dialog: loads the rebate data again.
 */
public class RebateRetryListener implements DialogInterface.OnClickListener {
    public final RebateInitObserver observer;

    public RebateRetryListener(RebateInitObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        observer.fragment.load();
    }
}
