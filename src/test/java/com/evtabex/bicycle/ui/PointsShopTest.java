package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.AccountDetail;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.service.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AppServer;

/** The points shop: products added, listed with a brand filter and exchanged for points. */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

	static void login(String user) throws Exception {
		AppStart.server();
		assertEquals("Main", AppStart.login(user).getClass().getSimpleName());
	}

	/** BrandSelector started by the given intent: a brand added through its dialog and picked; gives its result. */
	static Intent pickNewBrand(Intent start, String name) throws Exception {
		BrandSelector selector = Robolectric.buildActivity(BrandSelector.class, start).setup().get();
		AppStart.loaded();
		selector.showAddBrandDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> selector.brands.stream().anyMatch(b -> name.equals(b.name)));
		ListView list = (ListView) selector.findViewById(R.id.listview);
		list.performItemClick(null, selector.brands.size() - 1, 0);
		return shadowOf(selector).getResultIntent();
	}

	/** AddProduct as ProductSelector starts it, with a new brand from its brand picker and a category. */
	static Goods addProduct(String name, String brand) throws Exception {
		AddProduct add = Robolectric.buildActivity(AddProduct.class, new Intent()).setup().get();
		((EditText) add.findViewById(R.id.edittext_title)).setText(name);
		((EditText) add.findViewById(R.id.tvProductDesc)).setText("Bright");
		((EditText) add.findViewById(R.id.market_price)).setText("99");
		add.selectBrand();
		Intent pick = shadowOf(add).getNextStartedActivity();
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, pickNewBrand(pick, brand));
		Category category = new Category();
		category.id = 8;
		category.name = "车灯";
		add.selectCategory();
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("category", category));
		add.publish();
		AppStart.until(() -> add.isFinishing());
		assertTrue(add.isFinishing());
		return (Goods) shadowOf(add).getResultIntent().getParcelableExtra("goods");
	}

	static JifenShop shop() throws Exception {
		JifenShop shop = Robolectric.buildActivity(JifenShop.class, new Intent().putExtra("mode", 0)).setup().get();
		AppStart.until(() -> !shop.goodsList.isEmpty());
		return shop;
	}

	@Test
	public void addedProductShowsInTheShopAndBrandFilter() throws Exception {
		login("alice");
		Goods lamp = addProduct("Lamp", "Giant");
		Brand other = (Brand) pickNewBrand(new Intent(), "Merida").getParcelableExtra("brand");
		JifenShop shop = shop();
		System.out.println(AppStart.screen(shop));
		assertEquals(1, shop.goodsList.size());
		assertEquals("Lamp", ((Goods) shop.goodsList.get(0)).name);
		assertTrue(AppStart.screen(shop).contains(shop.getString(R.string.original_price, 99.0)));
		JifenShop.selectBrand(shop, other.id);
		AppStart.until(() -> shop.goodsList.isEmpty());
		assertEquals(0, shop.goodsList.size());
		JifenShop.selectBrand(shop, lamp.brandId);
		AppStart.until(() -> !shop.goodsList.isEmpty());
		assertEquals("Lamp", ((Goods) shop.goodsList.get(0)).name);
	}

	@Test
	public void exchangeOrderLowersPointsAndShowsInTheBill() throws Exception {
		login("alice");
		Goods lamp = addProduct("Lamp", "Giant");
		AppServer.goods(String.valueOf(lamp.id)).put("point", "30");
		AppServer.goods(String.valueOf(lamp.id)).put("storeNums", "5");
		JifenShop shop = shop();
		AddOrder order = Robolectric.buildActivity(AddOrder.class,
				new Intent().putExtra("goods", (Goods) shop.goodsList.get(0))).setup().get();
		((EditText) order.findViewById(R.id.etAcceptName)).setText("Alice");
		((EditText) order.findViewById(R.id.address)).setText("1 Road");
		((EditText) order.findViewById(R.id.tvTel)).setText("13800000000");
		AppStart.until(() -> Session.getInstance().getAccount() != null);
		order.findViewById(R.id.submit_btn).performClick();
		AppStart.until(() -> AppStart.screen(order).contains(order.getString(R.string.order_submit_success)));
		System.out.println(AppStart.screen(order));
		assertEquals(70, AppServer.balance("alice"), 0.01);
		assertTrue(AppStart.screen(order).contains(order.getString(R.string.order_submit_success)));
		AccountDetailActivity bill = Robolectric.buildActivity(AccountDetailActivity.class,
				new Intent().putExtra("tradeType", 6)).setup().get();
		AppStart.until(() -> !bill.items.isEmpty());
		assertEquals(1, bill.items.size());
		assertEquals("Lamp", ((AccountDetail) bill.items.get(0)).goodsName);
	}
}
