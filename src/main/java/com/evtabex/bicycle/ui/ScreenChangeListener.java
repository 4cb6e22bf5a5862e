/*
 * Callback contract for being told that the routes tab has been selected.
 */
package com.evtabex.bicycle.ui;

public interface ScreenChangeListener {
    public abstract void onRoutesTabSelected();
}
