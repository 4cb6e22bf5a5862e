package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Category;

/**
 * Category selector callback. Both dismissing and selecting end with access$5300.
 */
final class FleaMarketCategoryCallback implements SelectorListener {
	final FleaMarket market;

	FleaMarketCategoryCallback(FleaMarket market) {
		this.market = market;
	}

	@Override
	public final void onDismissed() {
		FleaMarket.access$5300(this.market);
	}

	@Override
	public final void onItemSelected(SelectorItem item) {
		// A null item value yields 0. Otherwise a is used, unless it is 0, in which case b is
		// used.
		Object value = item.value;
		int categoryId;
		if (value != null) {
			Category category = (Category) item.value;
			if (category.a == 0) {
				categoryId = category.b;
			} else {
				categoryId = category.a;
			}
		} else {
			categoryId = 0;
		}

		FleaMarket.access$4600(this.market, categoryId);
		FleaMarket.access$5300(this.market);
	}
}
