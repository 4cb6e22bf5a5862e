/*
 * Single-method contract for objects that can be told to refresh themselves.
 */
package com.evtabex.bicycle.interval;

public abstract interface Refreshable {

	public abstract void refresh();

}
