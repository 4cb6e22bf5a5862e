/*
 * Treats a tap on the transparent area around the category popup as a dismissal and calls the
 * popup's listener through onDismissed when one is set.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {
    final CategoryPopup selector;

    HolderClickListener(CategoryPopup selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(final View v) {
        if (null != selector.listener) {
            selector.listener.onDismissed();
        }
    }

}
