/*
 * Click handler that stops AccessoryConnectActivity's search timer, resets sensor connections
 * through SensorHelper, and then closes the screen through finishWithDone, in that order.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.sensor.SensorHelper;

final class AccessoryConnectListener implements View.OnClickListener
{
	
	final AccessoryConnectActivity activity;

	AccessoryConnectListener(AccessoryConnectActivity activity)
	{
		this.activity = activity;
	}

	// 点击事件响应处理

	@Override
	public final void onClick(View v)
	{
		// 停止定时器
		activity.cancelSearchTimer();
		// 重置传感连接
		SensorHelper.resetSensorConnections();
		// 结束界面
		activity.finishWithDone();
	}
}
