/*
 * Float size with a presence flag and an offset; the no-arg constructor leaves it absent with size
 * 0, the other constructors mark it present, and setValue(-1) stores -1 while clearing the flag.
 */
package com.evtabex.bicycle.service;

public final class OptionalFloat {
	
	public float offset;
	public boolean hasValue;
	public float size;
	
	public OptionalFloat() {
		offset = 0.0f;
		hasValue = false;
	}
	
	public OptionalFloat(float size0) {
		offset = 0.0f;
		hasValue = false;
		size = size0;
		hasValue = true;
	}
	
	public OptionalFloat(float size0, float offset0) {
		offset = 0.0f;
		hasValue = false;
		hasValue = true;
		size = size0;
		offset = offset0;
	}
	
	// A size of -1 marks the value as unset.
	public final void setValue(float size0) {
		size = size0;
		if (size == -1F)
			hasValue = false;
		else
			hasValue = true;
	}
}
