/*
 * Lets the user pick a category from an expandable list of groups and their subcategories. The
 * lists are filled by CategoryLoadTask, started in onCreate. Tapping a child returns it as the
 * "category" extra with RESULT_OK and closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySelector extends MyActivity implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener {
	CategoryExpandableAdapter adapter;
	private ExpandableListView listView;
	private Category selected;
	List categories = new ArrayList();
	/**
	 * Subcategory lists keyed by the id of their group's Category.
	 */
	Map subcategories = new HashMap();

	/**
	 * Prompts for a name. AddCategoryListener receives the edit field and position when the user
	 * confirms, and cancel just closes the dialog.
	 */
	static void showAddCategoryDialog(CategorySelector selector, int position) {
		EditText nameEdit = new EditText(selector);
		new AlertDialog.Builder(selector).setTitle("请输入分类名称").setView(nameEdit)
				.setPositiveButton("确定", new AddCategoryListener(selector, nameEdit, position))
				.setNegativeButton("取消", null).create().show();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Category head = (Category) categories.get(groupPosition);
		// The lookup expects a list already loaded for this group's id; a missing entry would
		// throw here.
		selected = (Category) ((List) subcategories.get(head.id)).get(childPosition);
		Intent intent = new Intent();
		intent.putExtra("category", selected);
		setResult(RESULT_OK, intent);
		finish();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_select);
		setTitleText("分类选择");
		setupIconListener();

		listView = (ExpandableListView) findViewById(R.id.expandablelist);
		adapter = new CategoryExpandableAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);

		listView.setOnGroupClickListener(this);
		new CategoryLoadTask(this).execute(new String[0]);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning false lets the list expand and collapse groups normally.
		return false;
	}
}
