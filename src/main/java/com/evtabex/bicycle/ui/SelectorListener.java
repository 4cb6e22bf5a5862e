/*
 * Callbacks from CategoryPopup: a chosen item without subitems, or a tap on the transparent
 * holder.
 */
package com.evtabex.bicycle.ui;

public interface SelectorListener {
	public void onItemSelected(final SelectorItem item);
	public void onDismissed();
}
