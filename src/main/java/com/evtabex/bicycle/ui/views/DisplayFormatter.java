/*
 * Turns an int value into the text displayed for it.
 */
package com.evtabex.bicycle.ui.views;

public interface DisplayFormatter
{
    public abstract String format(int i);
}
