/*
 * Callback with one method that takes a result object and one that signals completion.
 */
package com.evtabex.bicycle.ui;

public interface Callback {
    void onFinished();
    void onResult(Object result);
}
