/*
 * Turns the item picked in the FleaMarket category selector into a category id for
 * FleaMarket.selectCategory.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Category;

/**
 * Category selector callback. Both dismissing and selecting end with dismissSelector.
 */
final class FleaMarketCategoryCallback implements SelectorListener {
	final FleaMarket market;

	FleaMarketCategoryCallback(FleaMarket market) {
		this.market = market;
	}

	@Override
	public final void onDismissed() {
		FleaMarket.dismissSelector(this.market);
	}

	@Override
	public final void onItemSelected(SelectorItem item) {
		Object value = item.value;
		int categoryId;
		if (value != null) {
			Category category = (Category) item.value;
			// A category with id 0 stands for its parent, so its parentId is chosen: id 0 with
			// parentId 12 selects 12. A null item value selects 0.
			if (category.id == 0) {
				categoryId = category.parentId;
			} else {
				categoryId = category.id;
			}
		} else {
			categoryId = 0;
		}

		FleaMarket.selectCategory(this.market, categoryId);
		FleaMarket.dismissSelector(this.market);
	}
}
