/*
 * Runs the connection for the LoginAnim screen and turns its outcome into the screen's activity
 * result. True starts the service and returns OK. False returns CANCELED with an error message,
 * and null returns CANCELED alone.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ConnectTask;

final class LoginTask extends ConnectTask {

    LoginTask(LoginAnim anim) {
        this.anim = anim;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // A cancelled login also stops the service.
        anim.stopService(BicycleApplication.serviceIntent);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Boolean boolresult = (Boolean) obj;
        if (boolresult != null && boolresult) {
            // The cancel button is disabled so it cannot be pressed while the screen finishes.
            anim.cancelButton.setEnabled(false);
            anim.startService(BicycleApplication.serviceIntent);
            anim.setResult(Activity.RESULT_OK);
            anim.finish();
            return;
        }
        if (boolresult != null && !boolresult) {
            Intent errorIntent = new Intent();
            // errorMessage travels under the "message" extra for the caller to read.
            errorIntent.putExtra("message", errorMessage);
            anim.setResult(Activity.RESULT_CANCELED, errorIntent);
        } else {
            anim.setResult(Activity.RESULT_CANCELED);
        }
        anim.finish();
    }

    @Override
    protected final void onProgressUpdate(Object... aobj) {
        // The first progress value indexes the loganim_state string array, so it must lie within
        // that array's bounds. For example, 0 shows its first entry.
        Integer aint[] = (Integer[]) aobj;
        anim.statusText
                .setText(anim.getResources().getStringArray(R.array.loganim_state)[aint[0].intValue()]);
    }

    final LoginAnim anim;
}
