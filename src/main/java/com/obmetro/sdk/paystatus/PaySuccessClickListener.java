package com.obmetro.sdk.paystatus;

import android.app.Activity;
import android.view.View;

/**
 * Closes the pay screen with the paid result, which the SDK hands to the game.
 */
public class PaySuccessClickListener implements View.OnClickListener {
    public final PayStatusObserver observer;

    public PaySuccessClickListener(PayStatusObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        Activity activity = observer.fragment.getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
