/*
 * Turns map engine state callbacks into toast messages. Network code 2 and code 3 each show their
 * own message, and any other network code does nothing. Permission code 300 shows a message and
 * clears the application's permissionGranted flag.
 */
package com.evtabex.bicycle;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;

/**
 * 常用事件监听，用来处理通常的网络错误，授权验证错误等
 */
public final class MapGeneralListener implements MKGeneralListener {

	@Override
	public final void onGetNetworkState(int iError) {
		// The catch also covers getInstance returning null before onCreate publishes the instance
		// or after shutdown clears it.
		try {
			if (iError == 2) {
				Toast.makeText(BicycleApplication.getInstance().getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(BicycleApplication.getInstance().getApplicationContext(),
						"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public final void onGetPermissionState(int iError) {
		if (iError == 300) {
			try {
				Toast.makeText(BicycleApplication.getInstance().getApplicationContext(),
						"请在 DemoApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG)
						.show();
				BicycleApplication.getInstance().permissionGranted = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
