package com.evtabex.bicycle.ui;

import android.view.View;

final class ReloadClickListener6 implements View.OnClickListener {
	final FleaMarket market;

	ReloadClickListener6(FleaMarket market) {
		this.market = market;
	}

	@Override
	public final void onClick(View view) {
		FleaMarket.dismissSelector(this.market);
	}
}
