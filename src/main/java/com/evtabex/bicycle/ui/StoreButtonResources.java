package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

/**
 * Backgrounds and text colours of the settings rows and store buttons.
 */
final class StoreButtonResources {
	static int buttonBackground = R.drawable.bg_card;
	static int background = R.drawable.bg_card_full;
	static int enabledTextColor = R.color.MainDarkFontColor;
	static int disabledTextColor = R.color.LightGrey;
}
