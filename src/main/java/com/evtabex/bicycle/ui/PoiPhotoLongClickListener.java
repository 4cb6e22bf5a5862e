/*
 * Removes a selected photo from the point report on long click. The clicked view's tag holds the
 * photo's position in the list.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PoiPhotoLongClickListener implements View.OnLongClickListener {
    final ReportPoi reportPoi;

    PoiPhotoLongClickListener(ReportPoi poi) {
        super();
        this.reportPoi = poi;
    }

    public boolean onLongClick(View v) {
        // The tag must be an Integer; any other tag type makes this cast throw.
        int index = Integer.class.cast(v.getTag()).intValue();
        String tag = ReportPoi.TAG;
        String.valueOf(index);
        this.reportPoi.selectedPhotos.remove(index);
        this.reportPoi.photoAdapter.notifyDataSetChanged();
        // Returning true marks the long click as consumed.
        return true;
    }
}
