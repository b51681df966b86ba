package com.obmetro.sdk.entity;

public class OkInitEntity {
    /**
     * With debug on, the SDK logs each request and its answer.
     */
    public boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
