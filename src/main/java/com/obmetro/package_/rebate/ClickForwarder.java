/*
 * Click listener that forwards every click to the listener it was given.
 */
package com.obmetro.package_.rebate;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    /**
     * 把点击事件转发给传入的监听器
     */

    public final View.OnClickListener listener;

    public ClickForwarder(ProductPay productPay, View.OnClickListener l) {

        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks do nothing.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
