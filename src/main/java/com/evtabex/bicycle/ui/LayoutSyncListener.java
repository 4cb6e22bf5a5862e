/*
 * Runs on every global layout of the first-level list. It copies that list's measured height onto
 * the second-level list so both columns of the category popup stay equally tall, then makes the
 * second list visible.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LayoutSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CategoryPopup selector;

    LayoutSyncListener(CategoryPopup selector) {
        this.selector = selector;
    }

    @Override
    public final void onGlobalLayout() {
        ViewGroup.LayoutParams param = selector.secondaryList.getLayoutParams();
        param.height = selector.primaryList.getMeasuredHeight();
        selector.secondaryList.setLayoutParams(param);
        selector.secondaryList.setVisibility(View.VISIBLE);
    }
}
