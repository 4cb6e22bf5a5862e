/*
 * Holds one summary row's icon, name, value and unit, plus a text size that the date rows lower to
 * SmallTextSize.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;

public final class SummaryItem {
	String name;
	String unit;
	String value;
	int iconRes;
	int textSizeRes=R.dimen.SummaryItemLargestTextSize;

	SummaryItem(int icon, String nameStr, String valStr, String unitStr) {
		iconRes = icon;
		name = nameStr;
		value = valStr;
		unit = unitStr; 
	}
}
