/*
 * Builds a two-column category picker. createView inflates the layout, binds the first-level list
 * to secondaryAdapter and the second-level list to primaryAdapter, then calls selectItem to show
 * the preselected category's children. selectItem finds the item by id, fills the second column
 * when the item has subItems, and otherwise empties that column and may report the item to the
 * SelectorListener. A global-layout listener keeps the second column as tall as the first, and
 * taps on the transparent holder are reported as onDismissed. createView must run before
 * selectItem, because selectItem reads views from rootView.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtabex.bicycle.R;

import java.util.List;

public final class CategoryPopup {
	Context context;

	List items;

	/**
	 * Number of rows that fit in the popup height. It is shared by all instances and computed
	 * once; -1 means it has not been computed yet.
	 */
	private static int cachedMaxRows = -1;

	ListView primaryList;

	ListView secondaryList;

	private View rootView;

	private LevelTwoAdapter primaryAdapter = new LevelTwoAdapter(this);

	private LevelOneAdapter secondaryAdapter = new LevelOneAdapter(this);

	SelectorListener listener;

	int selectedId = 0;

	// 选中二级菜单中某个菜单项后的id
	int secondLevelId = 0;

	public CategoryPopup(final Context context, final List items,
			final int selectedId, final int secondLevelId) {
		this.context = context;
		this.items = items;
		this.selectedId = selectedId;
		this.secondLevelId = secondLevelId;
	}

	/**
	 * Scans items for the first one whose id matches. An unknown id still stores id in selectedId
	 * but leaves the views unchanged.
	 */
	final void selectItem(final int id, final boolean dispatch) {
		selectedId = id;

		SelectorItem selCat = null;
		for (Object item : items) {
			SelectorItem cat = (SelectorItem) item;
			if (cat.id == id) {
				selCat = cat;
				break;
			}
		}

		if (null != selCat) {
			View sep = rootView.findViewById(R.id.selector_list_2_mask);
			if ((null != selCat.subItems) && (selCat.subItems.size() > 0)) {
				// 选中的菜单拥有子项则展开子项
				int visibleRows = visibleRowCount();
				// The mask under the second column is hidden when the subitems overflow the popup.
				// For example, a popup height of 300 with rows of 50 gives 6 rows, so 7 subitems
				// hide it.
				if (selCat.subItems.size() > visibleRows) {
					sep.setVisibility(View.GONE);
				} else {
					sep.setVisibility(View.VISIBLE);
				}

				primaryAdapter.setItems(selCat.subItems);
				// Redraws the first column so its rows reflect the new selectedId.
				secondaryAdapter.notifyDataSetChanged();
			} else {
				// 选中的菜单没有子项，则给出菜单项的选择
				primaryAdapter.clear();
				sep.setVisibility(View.VISIBLE);

				// createView passes false, so building the view does not fire a selection.
				if (dispatch) {
					dispatchSelection(selCat);
				}
			}
		}
	}

	void dispatchSelection(final SelectorItem item) {
		if (null != listener) {
			listener.onItemSelected(item);
		}
	}

	private int visibleRowCount() {
		if (-1 == cachedMaxRows) {
			// The float quotient is truncated to an int. For example, a 320-high popup with
			// 48-high rows gives 6.
			cachedMaxRows = (int) (context.getResources().getDimension(
					R.dimen.selector_popup_height) / context.getResources()
					.getDimension(R.dimen.selector_item_height));
		}

		return cachedMaxRows;
	}

	public final View createView() {
		rootView = View.inflate(context, R.layout.fragment_selector_with_subitems, null);

		primaryList = (ListView) rootView.findViewById(R.id.selector_list_1);
		primaryList.setVerticalFadingEdgeEnabled(false);
		primaryList.setHorizontalFadingEdgeEnabled(false);
		primaryList.setAdapter(secondaryAdapter);
		
		// 调整item选择框高度适应item数量的大小
		View sep = rootView.findViewById(R.id.selector_list_1_mask);
		// With more top-level items than fit, the mask is shown and the list is pinned to the
		// popup height so it scrolls. Otherwise the list wraps its rows.
		if (items.size() > visibleRowCount()) {
			sep.setVisibility(View.VISIBLE);
			// 对于一级菜单，设置固定高度
			ViewGroup.LayoutParams listParam = primaryList.getLayoutParams();
			listParam.height = (int) context.getResources().getDimension(R.dimen.selector_popup_height);
			primaryList.setLayoutParams(listParam);
		} else {
			sep.setVisibility(View.GONE);
			ViewGroup.LayoutParams listParam = primaryList.getLayoutParams();
			listParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			primaryList.setLayoutParams(listParam);
		}
		
		secondaryList = (ListView) rootView.findViewById(R.id.selector_list_2);
		secondaryList.setVerticalFadingEdgeEnabled(false);
		secondaryList.setHorizontalFadingEdgeEnabled(false);
		secondaryList.setAdapter(primaryAdapter);
		secondaryList.setVisibility(View.VISIBLE);
		
		// 当secondaryList和primaryList的高度不一致时，强制制secondaryList的高度等于primaryList的高度
		primaryList.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutSyncListener(this));

		rootView.findViewById(R.id.transparent_holder).setOnClickListener(
				new HolderClickListener(this));

		this.selectItem(selectedId, false);

		return rootView;
	}

	public final void setListener(final SelectorListener listener) {
		this.listener = listener;
	}

}
