/*
 * Passes events to the location sync manager, printing any exception it throws rather than passing
 * it on.
 */
package com.evtabex.bicycle.service;

final class EventForwarder implements EventListener {
	final LocationSyncManager son;

	EventForwarder(LocationSyncManager son){
		this.son = son;
	}

	@Override
	public final void onEvent(EndoEvent event) {
		try{
			son.onEvent(event);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
