/*
 * An error code and message, both final; toString renders both, with the message in single quotes.
 */
package com.obmetro.sdk.entity;

public class OkError {
    public final int code;
    public final String message;

    public OkError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "OkError{code=" + code + ", message='" + message + "'}";
    }
}
