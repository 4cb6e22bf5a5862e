package com.evtabex.bicycle.ui.views;

/**
 * Registered on an EndoListView to hear about taps on its header row.
 */
public interface HeaderRefreshListener {
}
