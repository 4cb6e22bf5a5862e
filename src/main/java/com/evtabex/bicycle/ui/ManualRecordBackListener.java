/*
 * Back-button handler that closes the ManualRecordListActivity screen through finishWithResult.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRecordBackListener implements View.OnClickListener {

        ManualRecordBackListener(ManualRecordListActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
                ManualRecordListActivity.finishWithResult(activity);
        }

        final ManualRecordListActivity activity;
}
