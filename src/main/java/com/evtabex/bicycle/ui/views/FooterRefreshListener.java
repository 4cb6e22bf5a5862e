package com.evtabex.bicycle.ui.views;

/**
 * Registered on an EndoListView to hear about taps on its footer row.
 */
public interface FooterRefreshListener {
}
