/*
 * Reads the group id that getGroupView stored in the add button's tag and opens the add-category
 * dialog for that group.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddGroupClickListener implements View.OnClickListener {
	final CategoryExpandableAdapter adapter;

	AddGroupClickListener(CategoryExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		int id = (Integer) v.getTag();
		CategorySelector.showAddCategoryDialog(adapter.selector, id);
	}

}
