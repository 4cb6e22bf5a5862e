/*
 * Shared state for the settings values. initialized marks that a value has been supplied, and
 * changed marks a change not yet cleared with clearChanged.
 */
package com.evtabex.bicycle.ui.settings;

/**
 * 记录是否已初始化、是否已变更的值的抽象
 */
public abstract class TrackedValue {

	protected boolean	changed;
	protected boolean	initialized;

	public final void clearChanged() {
		changed = false;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	public final boolean isChanged() {
		return changed;
	}

	/**
	 * Always returns false, since it returns the flag it has just cleared.
	 */
	public boolean reset() {
		initialized = false;
		changed = false;
		return changed;
	}

	public TrackedValue() {
		changed = false;
		initialized = false;
	}
}
