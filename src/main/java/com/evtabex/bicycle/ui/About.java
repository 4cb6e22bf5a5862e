/*
 * Shows the About screen. After setting the layout, icon listener and title, it reads this
 * package's versionName from PackageManager and shows it after a Chinese label, then wires the
 * check-new-version button to an AboutFeedbackClickListener.
 */
package com.evtabex.bicycle.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 * 关于
 */

public class About extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setupIconListener();
        setTitleRes(R.string.strAbout);

        PackageManager pm = getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            findViewById(R.id.about_version_code);
            TextView about_tv_versionname = (TextView) findViewById(R.id.about_tv_versionname);
            // A null versionName would display as the text null after the label.
            about_tv_versionname.setText("当前版本：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the version text stays unset and the screen
            // still finishes loading.
            e.printStackTrace();
        }

        findViewById(R.id.about_btn_checknewversion).setOnClickListener(new AboutFeedbackClickListener(this));
    }
}
