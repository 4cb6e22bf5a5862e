package com.evtabex.bicycle.service;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

final class LocationSyncTask extends TimerTask {
	final LocationSyncManager son;

	LocationSyncTask(LocationSyncManager son){
		
		this.son = son;
	}

	@Override
	public final void run() {
		if(son.callback!=null){
			Iterator itor=son.params.keySet().iterator();
			while(itor.hasNext()){
				String op=(String)itor.next();
				son.requestMembers(op, (Map)son.params.get(op));
			}
		}
	}
}
