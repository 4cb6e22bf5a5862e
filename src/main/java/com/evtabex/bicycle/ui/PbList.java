/*
 * ArrayList of personal-best entries with a cacheable flag that starts true and has only a getter.
 */
package com.evtabex.bicycle.ui;

import java.util.ArrayList;

public final class PbList extends ArrayList {
	private boolean cacheable = true;

	PbList() {
	}

	public final boolean isCacheable() {
		return cacheable;
	}
}
