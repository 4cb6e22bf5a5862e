/*
 * On each click it flips the map activity's reportLevel and redraws the report view's lane image
 * and caption to match the new value.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

final class LaneToggleClickListener implements android.view.View.OnClickListener {

    LaneToggleClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        // The view's tag overrides the activity field, so the toggle starts from the value this
        // view last showed; e.g. tag 1 sets reportLevel to 1, which then flips to 0.
        if (v.getTag() != null) {
            activity.reportLevel = (Integer) v.getTag();
        }
        // Switch between own lane (0) and opposite lane (1)
        if (activity.reportLevel == 0) {
            activity.reportLevel = 1;
        } else {
            activity.reportLevel = 0;
        }
        ImageView recordImg = (ImageView) activity.reportView
                .findViewById(R.id.reportLaneImage);
        TextView recordTitle = (TextView) activity.reportView
                .findViewById(R.id.reportLaneText);
        if (activity.reportLevel == 0) {
            recordImg.setImageResource(R.drawable.internal_mylane_ls);
            recordTitle.setText("我的方向");
        } else {
            recordImg.setImageResource(R.drawable.internal_opplane_ls);
            recordTitle.setText("我的反方向");
        }
        // Storing the new value back in the tag keeps the next click in step with what is shown.
        v.setTag(activity.reportLevel);
    }
}
