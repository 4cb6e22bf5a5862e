/*
 * Runs once StopTaskConfirmListener has sent the workout stop and its delay has passed: stores the
 * chosen topic through GraphUiHelper, then opens EndoMapActivity with typeKey 0 from the
 * confirming listener's fragment.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;

import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

// 停止当前任务后延迟打开地图
final class DelayedStartRunnable implements Runnable{
	
	final StopTaskConfirmListener parent;
	
	DelayedStartRunnable(StopTaskConfirmListener parent, final Topic topic) {
		this.parent = parent;
		this.topic=topic;
	}
	
@Override
public final void run() {
		
		
			GraphUiHelper.storeTopic(topic);
			
			Intent intent = new Intent(parent.fragment.getActivity(), EndoMapActivity.class);  
			
			intent.putExtra("typeKey", 0);
			parent.fragment.startActivity(intent);
			
}
private final Topic topic;
}
