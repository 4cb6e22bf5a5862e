package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * A click on this view (outside the popup list) closes the shop's popup.
 */
final class SortPopupDismissListener implements View.OnClickListener {
    final JifenShop shop;

    SortPopupDismissListener(JifenShop shop) {
        this.shop = shop;
    }

    @Override
    public final void onClick(View view) {
        JifenShop.dismissSelector(this.shop);
    }
}
