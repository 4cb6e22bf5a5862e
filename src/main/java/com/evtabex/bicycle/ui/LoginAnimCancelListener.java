package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.view.View;

final class LoginAnimCancelListener implements View.OnClickListener {

    LoginAnimCancelListener(LoginAnim anim) {
        this.anim = anim;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from other views are ignored; the login task is cancelled before finishing with
        // RESULT_CANCELED.
        if (view == anim.cancelButton) {
            anim.loginTask.cancel(true);
            anim.setResult(Activity.RESULT_CANCELED);
            anim.finish();
        }
    }

    final LoginAnim anim;
}
