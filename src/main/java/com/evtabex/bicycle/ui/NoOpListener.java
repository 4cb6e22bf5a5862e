/*
 * Callback that ignores both the result and the finish notification, for callers that need no
 * reply.
 */
package com.evtabex.bicycle.ui;

public class NoOpListener implements Callback {
	@Override
	public void onResult(Object result) {
		// no-op
	}

	@Override
	public void onFinished() {
		// no-op
	}

}
