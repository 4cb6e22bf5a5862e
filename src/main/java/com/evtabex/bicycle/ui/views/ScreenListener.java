/*
 * Callback that takes the index of a chosen screen; IndicatorScreenListener implements it by
 * moving a pager to that index.
 */
package com.evtabex.bicycle.ui.views;

public interface ScreenListener
{
    void onScreenSelected(int index);
}
