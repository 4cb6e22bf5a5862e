/*
 * Click handler that closes the FleaMarket selector popup through FleaMarket.dismissSelector, the
 * same call FilterClickListener makes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class FleaMarketSelectorDismissListener implements View.OnClickListener {
	final FleaMarket market;

	FleaMarketSelectorDismissListener(FleaMarket market) {
		this.market = market;
	}

	@Override
	public final void onClick(View view) {
		FleaMarket.dismissSelector(this.market);
	}
}
