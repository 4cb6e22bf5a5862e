package com.evtabex.bicycle.ui;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    ButtonClickListener(DurationFormatter item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Items with viewType 13 ignore clicks; others pass their zoneIndex to openZoneActivity.
        if (item.viewType != 13) {
            DurationFormatter.openZoneActivity(item, item.zoneIndex);
        }
    }

    final DurationFormatter item;
}
