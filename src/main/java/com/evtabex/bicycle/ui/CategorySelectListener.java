package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Category;

final class CategorySelectListener
        implements SelectorListener {
    CategorySelectListener(GroupShop owner) {
        this.owner = owner;
    }

    /**
     * Closing the selector only closes the popup; the filters stay as they are.
     */
    @Override
    public final void onDismissed() {
        this.owner.dismissSelector();
    }

    @Override
    public final void onItemSelected(SelectorItem item) {
        Category category = (Category) item.value;
        // Null data leaves 0, and the loader only filters on ids above 0.
        int categoryId = 0;
        if (category != null) {
            // an "all" entry (id 0) stands for its parent category
            categoryId = category.id == 0 ? category.parentId : category.id;
        }
        this.owner.selectCategory(categoryId);
        this.owner.dismissSelector();
    }

    final GroupShop owner;
}
