package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** Goods detail: a shop item opened from the points shop grid, and its exchange button. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

	/** Sets the product's points and stock on the server and opens it from the shop grid. */
	static Activity detail(Goods goods, String point, String storeNums) throws Exception {
		AppServer.goods(String.valueOf(goods.id)).put("point", point);
		AppServer.goods(String.valueOf(goods.id)).put("storeNums", storeNums);
		JifenShop shop = PointsShopTest.shop();
		shop.onItemClick(null, null, 0, 0);
		Activity detail = AppStart.next();
		AppStart.until(() -> AppStart.screen(detail).contains(detail.getString(R.string.exchange_point, Integer.parseInt(point))));
		return detail;
	}

	static Goods lamp() throws Exception {
		PointsShopTest.login("alice");
		return PointsShopTest.addProduct("Lamp", "Giant");
	}

	@Test
	public void shopItemOpensItsDetailAndExchangeLeadsToOrder() throws Exception {
		Activity detail = detail(lamp(), "30", "5");
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertTrue(screen.contains("Lamp"));
		assertTrue(screen.contains(detail.getString(R.string.exchange_point, 30)));
		detail.findViewById(R.id.middle_button).performClick();
		Intent order = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(AddOrder.class.getName(), order.getComponent().getClassName());
		assertEquals("Lamp", ((Goods) order.getParcelableExtra("goods")).name);
	}

	@Test
	public void exchangeNeedsEnoughPointsAndStock() throws Exception {
		Goods lamp = lamp();
		Activity detail = detail(lamp, "500", "5");
		detail.findViewById(R.id.middle_button).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您的积分不足"));
		detail = detail(lamp, "30", "0");
		detail.findViewById(R.id.middle_button).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("来晚了"));
	}
}
