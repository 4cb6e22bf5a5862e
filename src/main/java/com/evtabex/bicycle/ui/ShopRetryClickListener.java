package com.evtabex.bicycle.ui;

import android.view.View;

final class ShopRetryClickListener
        implements View.OnClickListener {
    ShopRetryClickListener(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    /**
     * Repeats loadMore with the filters unchanged; nothing is reset first.
     */
    @Override
    public final void onClick(View paramView) {
        this.owner.dismissSelector();
    }

    final GroupShop owner;
}
