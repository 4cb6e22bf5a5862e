/*
 * List adapter behind the popup menu. Each row shows one item as text and keeps a divider, except
 * under the last row. The item itself is stored as the tag of the row's clickable content area,
 * and each click goes to a PopupMenuItemClickListener built from this adapter.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.PointOfInterest;

import java.util.ArrayList;
import java.util.List;

final class MenuAdapter extends BaseAdapter {
	/**
	 * Must be non-null, because getCount and getView read it directly. It may hold string resource
	 * ids (Integer), PointOfInterest objects or any other object.
	 */
	List items;
	View.OnClickListener itemClickListener;
	final PopupMenuHelper owner;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int itemindex) {
		return items.get(itemindex);
	}

	@Override
	public final long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart; the tag set in getView carries
		// the item instead.
		return 0L;
	}

	@Override
	public final View getView(int index, View view, ViewGroup viewgroup) {
		// A recycled row is reused when one is given. Otherwise a new row is inflated without
		// attaching it, and the ListView adds it itself.
		if (view == null) {
			view = owner.inflater.inflate(R.layout.listitem_menux, viewgroup, false);
		}
		TextView textView = (TextView) view.findViewById(R.id.menu_tv_text);
		Object obj = items.get(index);
		// An Integer is treated as a string resource id, so a plain number here would be looked up
		// as a resource rather than shown as digits.
		if (obj instanceof java.lang.Integer) {
			textView.setText(((Integer) obj).intValue());
		} else
			if (obj instanceof PointOfInterest) {
				textView.setText(((PointOfInterest) obj).getTitle());
			} else {
				textView.setText(String.valueOf(items.get(index).toString()));
			}
		// With 3 items, rows 0 and 1 show the divider and row 2 hides it. GONE also removes the
		// divider's space.
		if (index == getCount() - 1) {
			view.findViewById(R.id.menu_driver).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.menu_driver).setVisibility(View.VISIBLE);
		}
		View contentView = view.findViewById(R.id.menu_layout_content);
		// A new click listener is set on every bind, so a recycled row always acts on its current
		// item.
		contentView.setTag(items.get(index));
		contentView.setOnClickListener(new PopupMenuItemClickListener(this));
		return view;
	}

	MenuAdapter(PopupMenuHelper popupmenuhelper, List list, View.OnClickListener clicklistener) {
		items = new ArrayList();
		owner = popupmenuhelper;
		items = list;
		itemClickListener = clicklistener;
	}
}
