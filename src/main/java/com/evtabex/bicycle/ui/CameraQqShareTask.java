/*
 * Checks the QQ registration for the Camera screen. requestRegistration("qq") runs off the UI
 * thread, and its result, cast to String, reaches onPostExecute on the UI thread.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

final class CameraQqShareTask extends AsyncTask {
    final Camera camera;

    CameraQqShareTask(Camera camera) {
        this.camera = camera;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return camera.requestRegistration("qq");
    }

    @Override
    protected final void onCancelled() {}

    @Override
    protected final void onPostExecute(Object openId) {
        String cloud = (String) openId;
        if (cloud != null) {
            // Only the exact result "1" enables, relabels and checks the QQ and Weibo share boxes.
            // A null or any other value leaves them untouched.
            if (cloud.equals("1")) {

                {
                    camera.shareQQBox.setEnabled(true);
                    camera.shareQQBox.setText("分享到QQ好友");
                    camera.shareQQBox.setChecked(true);
                    camera.shareWeiBoBox.setEnabled(true);
                    camera.shareWeiBoBox.setText("分享到腾讯微博");
                    camera.shareWeiBoBox.setChecked(true);
                }
            }
        }
    }

    @Override
    protected final void onPreExecute() {}
}
