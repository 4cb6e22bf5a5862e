/*
 * Keeps references to the child views of a CategoryPopup list row, stored in the row's tag so the
 * adapters can rebind recycled rows without searching the view tree again.
 */
package com.evtabex.bicycle.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final CategoryPopup host;
    CheckBox checkBox;
    ImageView icon;
    TextView number;
    TextView title;
    /**
     * Only LevelOneAdapter fills icon and arrow; in LevelTwoAdapter rows they stay null.
     */
    ImageView arrow;

    ViewHolder(CategoryPopup host) {
        this.host = host;
    }
}
