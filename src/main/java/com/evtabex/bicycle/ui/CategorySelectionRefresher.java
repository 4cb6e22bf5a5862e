package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Category;

/**
 * Applies a category pick to the shop, which reloads the goods, and closes the popup. Dismissing
 * the selector without a pick only closes it.
 */
final class CategorySelectionRefresher implements SelectorListener {
    final JifenShop shop;

    CategorySelectionRefresher(JifenShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onDismissed() {
        JifenShop.dismissSelector(this.shop);
    }

    @Override
    public final void onItemSelected(SelectorItem item) {
        int categoryId = 0;
        Category category = (Category) item.value;
        if (category != null) {
            // A category whose id is 0 is selected by its parent id instead. A null value leaves
            // 0.
            categoryId = category.id == 0 ? category.parentId : category.id;
        }
        JifenShop.selectCategory(this.shop, categoryId);
        JifenShop.dismissSelector(this.shop);
    }
}
