/*
 * Handles cancellation of a dialog tied to a GraphController. It sets the controller's cancelled
 * flag and, if the controller's context is an Activity, finishes that Activity with result code 0.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final GraphController owner;

    CancelListener(GraphController controller) {
        this.owner = controller;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.cancelled = true;

        if (this.owner.context instanceof Activity) {
            Activity activity = (Activity) this.owner.context;
            activity.setResult(0);
            activity.finish();
        }
    }
}
