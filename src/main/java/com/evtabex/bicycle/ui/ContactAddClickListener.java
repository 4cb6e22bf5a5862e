/*
 * Handles a click by asking ContactService to update groups with the detail screen's topic. It
 * then shows a short toast on that screen that reports success or failure.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;

final class ContactAddClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    ContactAddClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The topic's name is passed as both the first and the second argument, and the third
            // is null. A false result and any thrown exception both lead to the same error toast.
            boolean valid = ContactService.getInstance().updateGroups(detail.topic.getName(),
                    detail.topic.getName(), null);

            if (!valid) {
                Toast.makeText(detail, detail.getString(R.string.AddCContactAddedError),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(detail, detail.getString(R.string.AddCContactAdded),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // The exception is printed and swallowed, so a failed update never ends the click; the
            // user sees only the error toast.
            ex.printStackTrace();

            Toast.makeText(detail, detail.getString(R.string.AddCContactAddedError),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
