package com.evtabex.bicycle.ui;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    ButtonClickListener(DashboardItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Items with viewType 13 ignore clicks; others pass their zoneIndex to onZoneClick.
        if (item.viewType != 13) {
            item.onZoneClick(item.zoneIndex);
        }
    }

    final DashboardItemView item;
}
