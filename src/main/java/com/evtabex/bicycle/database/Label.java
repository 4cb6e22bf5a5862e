/*
 * Pairs an integer code with text, and toString returns only the text.
 */
package com.evtabex.bicycle.database;

public final class Label {
	public int code;
	public String text;

	@Override
	public final String toString() {
		return text;
	}
}
