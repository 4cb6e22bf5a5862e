/*
 * Expandable list adapter for the category picker. Groups are the top-level categories in
 * selector.categories, and each group's children are the list stored in selector.subcategories
 * under that group's id. Both collections are read from the selector on every call, so after
 * CategoryLoadTask or AddCategoryListener change them the adapter only needs a data-set
 * notification. Each group row carries an add button whose tag holds the group id for
 * AddGroupClickListener.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Category;

import java.util.List;

final class CategoryExpandableAdapter extends BaseExpandableListAdapter {
	final CategorySelector selector;

	private Context context;
	private LayoutInflater inflater;

	public CategoryExpandableAdapter(CategorySelector selector, Context context) {
		this.selector = selector;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public Object getChild(int groupPosition, int childPosition) {
		Category group = (Category) selector.categories.get(groupPosition);
		// This relies on getChildrenCount returning 0 for a group with no entry in subcategories,
		// since the looked-up list would be null here.
		return ((List) selector.subcategories.get(group.id))
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item, null);
		}

		TextView item2 = (TextView) convertView.findViewById(R.id.item);
		item2.setTextSize(13);
		Object category = getChild(groupPosition, childPosition);
		item2.setText(category.toString());
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		Category group = (Category) selector.categories.get(groupPosition);
		// A group with no entry in subcategories reports 0 children instead of failing.
		return selector.subcategories.containsKey(group.id) ? ((List) selector.subcategories
				.get(group.id)).size()
				: 0;
	}

	public Object getGroup(int groupPosition) {
		return selector.categories.get(groupPosition);
	}

	public int getGroupCount() {
		return selector.categories.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		// A new group row is built once, with a CategoryViewHolder kept in the view's tag.
		// Recycled rows reuse that holder instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new CategoryViewHolder(this.selector);
			convertView = inflater.inflate(R.layout.group, null);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.group);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.addButton = convertView.findViewById(R.id.add);
			viewHolder.addButton.setOnClickListener(new AddGroupClickListener(this));
			// 设置组view的文字大小
			viewHolder.title.setTextSize(15);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(getGroup(groupPosition).toString());
		Category group = (Category) selector.categories.get(groupPosition);
		// The tag is reset on every bind because a recycled row may have belonged to another
		// group. The add button must open the dialog for this group's id.
		viewHolder.addButton.setTag(Integer.valueOf(group.id));
		if (isExpanded)
			viewHolder.icon.setImageResource(R.drawable.expanded);
		else
			viewHolder.icon.setImageResource(R.drawable.collapse);
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
