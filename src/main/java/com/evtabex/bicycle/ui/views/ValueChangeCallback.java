/*
 * Receives two ints per change; the platform adapter passes the old value, then the new one.
 */
package com.evtabex.bicycle.ui.views;

public interface ValueChangeCallback
{

    public abstract void onValueChanged(int i, int j);
}
