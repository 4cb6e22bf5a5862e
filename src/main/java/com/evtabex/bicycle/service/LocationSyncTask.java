/*
 * Timer job that re-sends a member request for each operation key in the manager's params map.
 */
package com.evtabex.bicycle.service;

import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

final class LocationSyncTask extends TimerTask {
	final LocationSyncManager manager;

	LocationSyncTask(LocationSyncManager manager){
		
		this.manager = manager;
	}

	@Override
	public final void run() {
		// With no callback set, the run requests nothing.
		if(manager.callback!=null){
			Iterator itor=manager.params.keySet().iterator();
			while(itor.hasNext()){
				String op=(String)itor.next();
				manager.requestMembers(op, (Map)manager.params.get(op));
			}
		}
	}
}
