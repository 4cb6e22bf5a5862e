/*
 * Dialog button handler that removes one media item from the owner's adapter list and redraws the
 * list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Media;

final class DeleteMediaListener implements DialogInterface.OnClickListener {
    private final Media media;
    final ItemDeleteClickListener owner;

    DeleteMediaListener(ItemDeleteClickListener o, Media m) {
        owner = o;
        media = m;
    }

    public final void onClick(DialogInterface dlg, int i) {
        try {
            // remove works by equals on the list, and the adapter is then notified so the deleted
            // row disappears.
            owner.adp.medias.remove(media);
            owner.adp.notifyDataSetChanged();
        } catch (Exception ex) {
            // Any exception during removal shows a short toast and prints the stack trace instead
            // of failing.
            Toast.makeText(owner.adp.context, "\u5220\u9664\u64CD\u4F5C\u5931\u8D25\uFF01", 0).show();
            ex.printStackTrace();
        }
    }
}
