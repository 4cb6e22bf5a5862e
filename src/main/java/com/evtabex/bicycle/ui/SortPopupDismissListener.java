package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * A click on this view only triggers a goods reload for the shop.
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
