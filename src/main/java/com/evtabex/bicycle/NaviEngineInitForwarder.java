/*
 * Passes navigation-engine init callbacks through to an optional listener, skipping the call when
 * the listener is null. On success it first marks BicycleApplication.naviEngineReady, so shutdown
 * knows the engine must be uninitialized.
 */
package com.evtabex.bicycle;

import com.baidu.navisdk.BNaviEngineManager.NaviEngineInitListener;

final class NaviEngineInitForwarder implements NaviEngineInitListener {

	private final NaviEngineInitListener listener;

	NaviEngineInitForwarder(NaviEngineInitListener listener_) {
		listener = listener_;
	}

	@Override
	public final void engineInitFail() {
		if (listener != null)
			listener.engineInitFail();
	}

	@Override
	public final void engineInitStart() {
		if (listener != null)
			listener.engineInitStart();
	}

	@Override
	public final void engineInitSuccess() {
		BicycleApplication.naviEngineReady = true;
		if (listener != null)
			listener.engineInitSuccess();
	}
}
