/*
 * Caches one grid cell's views, so MenuGridAdapter looks them up only when it inflates the cell.
 */
package com.evtabex.bicycle.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
    MenuViewHolder(MenuGridAdapter paramMenuGridAdapter) {
        this.owner = paramMenuGridAdapter;
    }

    ImageView icon;
    TextView label;
    TextView desc;
    final MenuGridAdapter owner;
}
