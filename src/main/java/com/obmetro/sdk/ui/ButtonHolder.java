package com.obmetro.sdk.ui;

import android.widget.Button;

/**
 * The pay screen's result button, hidden until the payment's status is known.
 */
public class ButtonHolder {
    public final Button button;

    public ButtonHolder(Button button) {
        this.button = button;
    }
}
