/*
 * Supplies both key-verification callbacks with empty bodies, so neither outcome triggers any
 * action.
 */
package com.evtabex.bicycle;

import com.baidu.navisdk.util.verify.BNKeyVerifyListener;

final class NaviKeyVerifyListener implements BNKeyVerifyListener {

	@Override
	public final void onVerifyFailed(int code, String message) {

	}

	@Override
	public final void onVerifySucc() {

	}

}
