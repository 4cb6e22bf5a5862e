/*
 * Turns an int into display text; TwoDigitFormatter and LegacyFormatterAdapter implement it.
 */
package com.evtabex.bicycle.ui.views;

public interface ValueFormatter {
    public abstract String format(int value);
}
