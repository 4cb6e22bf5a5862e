/*
 * Keeps the latest GPS state from events and maps it to an icon: 2 gives gps_ok, 3 (the start
 * value) gives gps_searching, 6 gives gps_moderat, and any other value gives gps_off.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;

public final class GpsStatusHolder
{
	
	static GpsStatusHolder instance;

	// GPS状态, 默认是搜索中
	int state = 3;

	public final int getGpsIconResource()
	{
		// 缺省是不可见状态
		int icon = R.drawable.gps_off;
		// 根据状态设置图像
		switch (state)
		{
			case 2:
				icon = R.drawable.gps_ok;
				break;
			case 3:
				icon = R.drawable.gps_searching;
				break;
			case 6:
				icon = R.drawable.gps_moderat;
				break;
			default:
				break;
		}
		return icon;
	}

	final void updateState(EndoEvent event)
	{
		// GPS状态
		int id = event.getEventId();
		switch (id)
		{
			// Only event 8 changes the state, and its data must be an Integer or the cast throws.
			case 8:
			{
				// 设置对应的状态
				state = (Integer)event.data;
			}
		}
	}

}
