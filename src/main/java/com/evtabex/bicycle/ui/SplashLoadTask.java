/*
 * Login task run by the splash screen. While it works, each progress value picks a status line
 * from loganim_state. On success it disables cancel, starts the background service and opens Main;
 * otherwise it opens Login and passes errorMessage when the result is false. Cancelling the task
 * stops the background service.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ConnectTask;

final class SplashLoadTask extends ConnectTask {
    final EndoSplash splash;

    SplashLoadTask(EndoSplash splash) {
        this.splash = splash;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        this.splash.stopService(BicycleApplication.serviceIntent);
    }

    @Override
    protected final void onPostExecute(final Object param) {
        Boolean result = (Boolean) param;
        // A null result is treated as a failure.
        if ((null != result) && (result)) {
            // 登陆成功后，跳转到主页面
            this.splash.cancelButton.setEnabled(false);
            this.splash.startService(BicycleApplication.serviceIntent);

            Intent intent = new Intent(this.splash,
                    Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.splash.startActivity(intent);
            this.splash.finish();
        } else {
            Intent intent = new Intent(this.splash, Login.class);
            if(!result)
                intent.putExtra("message", this.errorMessage);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.splash.startActivity(intent);
            this.splash.finish();
        }
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
        Integer[] value = (Integer[]) values;
        String[] states = this.splash.getResources().getStringArray(R.array.loganim_state);
        // value[0] indexes the string array, so 2 shows the third state.
        this.splash.statusText.setText(states[value[0]]);
    }
}
