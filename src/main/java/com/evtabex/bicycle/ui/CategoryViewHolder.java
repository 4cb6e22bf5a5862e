/*
 * Holds the title, expand icon and add button of one category group row, and is kept in that row's
 * tag for reuse.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CategoryViewHolder {

	final CategorySelector selector;

	CategoryViewHolder(CategorySelector selector) {
		this.selector = selector;
	}

	ImageView icon;
	TextView title;
	View addButton;
}
