/*
 * Result callback: onSuccess gets the value, onFail gets an OkError.
 */
package com.obmetro.sdk.callback;

import com.obmetro.sdk.entity.OkError;

public interface OkCallback<T> {
    void onSuccess(T t);

    void onFail(OkError okError);
}
