/*
 * Dialog button handler that saves a new category, typed into the dialog's text field, under the
 * given parent group. After a successful save it also adds the category to the selector's
 * in-memory child list and refreshes the adapter, so the list updates without a reload. Any
 * exception from the save shows the same toast as a refused save.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.ShopClient;

import java.util.ArrayList;
import java.util.List;

final class AddCategoryListener implements DialogInterface.OnClickListener {
	final CategorySelector selector;

	AddCategoryListener(CategorySelector selector, EditText editText, int position) {
		this.selector = selector;
		this.editText = editText;
		this.position = position;
	}

	final private EditText editText;
	final private int position;

	public final void onClick(DialogInterface dialog, int which) {
		String name = editText.getText().toString();
		try {
			Category category = new Category();
			category.name = name;
			// position holds a group id, because AddGroupClickListener passes the tag set from
			// Category.id. It therefore works both as parentId and as the subcategories key.
			category.parentId = position;
			if (ShopClient.getInstance().saveCategory(category)) {
				List children = (List) selector.subcategories.get(position);
				// 该分组尚无子分类时新建列表
				if (children == null) {
					children = new ArrayList();
					selector.subcategories.put(position, children);
				}
				children.add(category);
				selector.adapter.notifyDataSetChanged();
			} else
				Toast.makeText(selector, "分类提交失败!", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(selector, "分类提交失败!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

}
