package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

/**
 * Background of the goal chooser's list panels.
 */
final class PanelStyle {
	static int background = R.drawable.bg_card_full;
}
