package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Category;

final class CategorySelectListener
        implements SelectorListener {
    CategorySelectListener(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    /**
     * Closing the selector only closes the popup; the filters stay as they are.
     */
    @Override
    public final void onDismissed() {
        this.owner.dismissSelector();
    }

    @Override
    public final void onItemSelected(SelectorItem paramSelectorItem) {
        Category localCategory = (Category) paramSelectorItem.value;
        // Null data leaves 0, and the loader only filters on ids above 0.
        int i = 0;
        if (localCategory != null) {
            // an "all" entry (id 0) stands for its parent category
            i = localCategory.id == 0 ? localCategory.parentId : localCategory.id;
        }
        this.owner.selectCategory(i);
        this.owner.dismissSelector();
    }

    final GroupShop owner;
}
