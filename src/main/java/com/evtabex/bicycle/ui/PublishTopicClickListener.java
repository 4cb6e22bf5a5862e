/*
 * Opens PublisherTopic from FleaMarket with the "type" extra set to 7, the same type that
 * FleaMarketLoader uses when it queries topics.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class PublishTopicClickListener implements View.OnClickListener {
	final FleaMarket market;

	PublishTopicClickListener(FleaMarket market) {
		this.market = market;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(market, PublisherTopic.class);
		intent.putExtra("type", 7);
		market.startActivity(intent);
	}
}
