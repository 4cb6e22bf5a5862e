package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	MenuItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
    	// Each menu entry carries an id that handleMenuItem uses as its action key.
    	MenuGridItem menuItem = (MenuGridItem)fragment.menuAdapter.getItem(position);
    	TopicDetailView.handleMenuItem(fragment, menuItem.id);
	}
}
