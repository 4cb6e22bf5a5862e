/*
 * Opens RoutesActivity with request code 14 and the "flow" extra set to true. It then swaps the
 * transition to the enter_left and exit_left animations.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.R;

final class RoutesLaunchListener implements View.OnClickListener {
    final MotivationActivity activity;

    RoutesLaunchListener(MotivationActivity a) {
        this.activity = a;
    }

    public final void onClick(View v) {
        final Intent intent = new Intent(this.activity, RoutesActivity.class);
        intent.putExtra("flow", true);
        this.activity.startActivityForResult(intent, 14);
        // overridePendingTransition has to follow the start call to apply to this launch.
        this.activity.overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
    }

}
