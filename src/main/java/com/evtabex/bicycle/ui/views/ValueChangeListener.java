/*
 * Two-int change listener of the custom picker; LegacyValueChangeAdapter forwards its events to a
 * ValueChangeCallback.
 */
package com.evtabex.bicycle.ui.views;

public interface ValueChangeListener
{

    public abstract void onValueChanged(int i, int j);
}
