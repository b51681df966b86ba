/*
 * Reacts to a Boolean payment result by showing the holder's button and choosing what tapping it
 * does. On true, the tap goes to a PaySuccessClickListener that is given this observer. On false,
 * the tap finishes the fragment's activity and then calls the static close listener of
 * BOkBaseActivity, if one is set.
 */
package com.obmetro.sdk.paystatus;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.package_.launcher.PayFragment;
import com.obmetro.sdk.ui.ButtonHolder;

/**
 * 支付状态观察器
 */
public class PayStatusObserver implements Observer<Boolean> {
    public final PayFragment fragment;
    public final ButtonHolder buttonHolder;

    public PayStatusObserver(PayFragment fragment, ButtonHolder holder) {
        this.fragment = fragment;
        this.buttonHolder = holder;
    }

    @Override
    public void onChanged(Boolean isPaySuccess) {
        // Auto-unboxing means a null value throws NullPointerException here.
        if (isPaySuccess) {
            buttonHolder.button.setVisibility(View.VISIBLE);
            buttonHolder.button.setOnClickListener(new PaySuccessClickListener(this));
        } else {
            buttonHolder.button.setVisibility(View.VISIBLE);
            buttonHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is finished first. The close listener then runs with a null
                    // view, so it must not use its argument.
                    fragment.getActivity().finish();
                    View.OnClickListener closeListener = BOkBaseActivity.closeListener;
                    if (closeListener != null) {
                        closeListener.onClick(null);
                    }
                }
            });
        }
    }
}
