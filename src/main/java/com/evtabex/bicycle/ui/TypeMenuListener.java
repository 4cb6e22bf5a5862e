/*
 * Shows a two-entry activity popup, select or add, and routes the choice through
 * TypeMenuItemListener to handleMenuItem.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

final class TypeMenuListener implements View.OnClickListener {
	final TopicDetailView fragment;
	
	TypeMenuListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onClick(View view) {
		// Menu entries are string resource ids, and the chosen id goes to handleMenuItem.
		List<Integer> menuItems = new ArrayList<Integer>();
		menuItems.add(R.string.strMenuSelectActivity);
		menuItems.add(R.string.strMenuAddActivity);
						
		// Anchors to the btn_icon child when the clicked view contains one, otherwise to the
		// clicked view.
		View anchorView = (view.findViewById(R.id.btn_icon) != null) ? view.findViewById(R.id.btn_icon) : view;
		PopupMenuHelper.showPopupMenu(fragment.activity, anchorView, menuItems, new TypeMenuItemListener(this));
	}
}
