package com.evtabex.bicycle.ui;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handler of the points-shop grid: pulling down reloads the first page, pulling up loads the
 * next one.
 */
final class JifenShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

	final JifenShop shop;

	JifenShopRefreshListener(JifenShop shop) {
		this.shop = shop;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		shop.refresh();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		shop.loadMore();
	}
}
