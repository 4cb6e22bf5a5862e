/*
 * Inserts a smiley into the detail screen's comment input. The clicked view's String tag is parsed
 * by SmileyParser and the result is inserted at the cursor.
 */
package com.evtabex.bicycle.ui;

import android.text.Editable;
import android.view.View;

import com.evtabex.bicycle.utils.SmileyParser;

final class WorkoutDetailTagInsertClickListener implements View.OnClickListener {
    final WorkoutDetail detail;

    WorkoutDetailTagInsertClickListener(WorkoutDetail workoutDetail) {
        super();
        this.detail = workoutDetail;
    }

    @Override
    public final void onClick(View view) {
        // Views without a String tag are ignored.
        if (view.getTag() instanceof String) {
            // The text goes in at the selection start, so a selected range is kept and the insert
            // lands before it.
            int cursorPosition = detail.commentInput.getSelectionStart();
            Editable edittext = detail.commentInput.getText();
            edittext.insert(cursorPosition,
                    SmileyParser.getInstance(detail).parse((String) view.getTag()));
        }
    }
}
