/*
 * Mutable holder pairing a text string with a boolean flag, which starts false.
 */
package com.evtabex.bicycle.ui;

public final class TextFlag {
    public String text;
    public boolean flag;

    public TextFlag(String text) {
        this.text = text;
    }
}
