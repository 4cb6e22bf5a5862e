/*
 * Positive-button handler for the delete-image dialog. It deletes the media by id through
 * MediaManager, then removes it from the chat's smiley panel, and shows a "delete failed" toast on
 * any exception.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;

final class SmileyImageDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MediaLongClickListener outer;
    private final Media media;

    SmileyImageDeleteConfirmListener(MediaLongClickListener outer, Media media) {
        this.outer = outer;
        this.media = media;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        try {
            MediaManager.getInstance().deleteMedia(this.media.getId());
            // The panel is updated only after the delete returns normally, so a failed delete
            // leaves the image on screen.
            this.outer.chat.smileyPanel.removeImage(this.media);
        } catch (Exception e) {
            Toast.makeText(this.outer.chat, "删除操作失败！",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
