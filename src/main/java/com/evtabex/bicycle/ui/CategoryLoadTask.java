/*
 * Loads all categories from ShopClient behind a cancelable progress dialog and hands them to
 * CategorySelector. doInBackground groups the categories by parentId into categoryGroups. Only
 * onPostExecute publishes that map as selector.subcategories and takes the list under parent id 0
 * as the top-level groups. A failed load shows a toast and closes the selector.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.ShopClient;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CategoryLoadTask extends AsyncTaskBase {
	final CategorySelector selector;

	CategoryLoadTask(CategorySelector selector) {
		this.selector = selector;
	}

	Map categoryGroups = new HashMap();

	@Override
	protected final Object doInBackground(Object aobj[]) {
		try {
			List categories = ShopClient.getInstance().getCategories();
			for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
				Category category = (Category) iterator.next();
				// Categories with the same parentId land in one list, in server order; for
				// example, parents 0, 0, 3 give {0:[a,b], 3:[c]}.
				if (categoryGroups.containsKey(category.parentId))
					((List)categoryGroups.get(category.parentId)).add(category);
				else {
					List list = new ArrayList();
					list.add(category);
					categoryGroups.put(category.parentId, list);
				}
			}

			return Boolean.valueOf(true);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return Boolean.valueOf(false);

	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		if (((Boolean) obj).booleanValue()) {
			selector.subcategories = categoryGroups;
			// If no category has parent id 0, categories becomes null here.
			selector.categories = (List) categoryGroups.get(0);
			selector.adapter.notifyDataSetChanged();
			selector.findViewById(R.id.main).setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(selector, "分类数据加载失败.", Toast.LENGTH_LONG).show();
			selector.finish();
		}
		GraphUiHelper.dismissProgress();
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(selector,
				selector.getString(R.string.strLoading), new LoadCancelListener(this));
	}

}
