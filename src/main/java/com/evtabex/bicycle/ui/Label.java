/*
 * Holds one public text string; the no-argument constructor leaves it null.
 */
package com.evtabex.bicycle.ui;

public class Label {

    public String text;

    public Label() {
    }

    public Label(String text) {
        this.text = text;
    }

}
