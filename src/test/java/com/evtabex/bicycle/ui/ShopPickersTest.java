package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Category;
import com.evtabex.bicycle.service.Goods;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.AppServer;

/** The category and product pickers hand the picked item back to the screen that opened them; a product is published with its category. */
@RunWith(RobolectricTestRunner.class)
public class ShopPickersTest {

	@Test
	public void pickedCategoryAndProductReachTheirCallers() throws Exception {
		PointsShopTest.login("alice");
		AddProduct add = Robolectric.buildActivity(AddProduct.class, new Intent()).setup().get();
		add.selectCategory();
		Intent pick = shadowOf(add).getNextStartedActivity();
		CategorySelector categories = Robolectric.buildActivity(CategorySelector.class, pick).setup().get();
		// the shop's own top-level categories, from the server
		AppStart.until(() -> categories.adapter.getGroupCount() > 0);
		Category parts = (Category) categories.categories.get(1);
		CategorySelector.showAddCategoryDialog(categories, parts.id);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Chains");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> categories.adapter.getChildrenCount(1) == 3);
		categories.onChildClick(null, null, 1, 2, 0);
		shadowOf(add).receiveResult(pick, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
		assertEquals("Chains", ((TextView) add.findViewById(R.id.category_title)).getText().toString());
		((EditText) add.findViewById(R.id.edittext_title)).setText("Lamp");
		((EditText) add.findViewById(R.id.tvProductDesc)).setText("Bright");
		add.selectBrand();
		pick = shadowOf(add).getNextStartedActivity();
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, PointsShopTest.pickNewBrand(pick, "Giant"));
		add.publish();
		AppStart.until(add::isFinishing);
		Goods lamp = (Goods) shadowOf(add).getResultIntent().getParcelableExtra("goods");
		Category chains = (Category) shadowOf(categories).getResultIntent().getParcelableExtra("category");
		assertEquals(String.valueOf(chains.id), AppServer.goods(String.valueOf(lamp.id)).get("categoryId"));

		PublisherTopic publisher = Robolectric.buildActivity(PublisherTopic.class, new Intent().putExtra("type", 7)).setup().get();
		publisher.selectGoods();
		pick = shadowOf(publisher).getNextStartedActivity();
		ProductSelector products = Robolectric.buildActivity(ProductSelector.class, pick).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview);
		AppStart.until(() -> list.getCount() > 0);
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());
		shadowOf(publisher).receiveResult(pick, Activity.RESULT_OK, shadowOf(products).getResultIntent());
		AppStart.until(() -> AppStart.screen(publisher).contains("Lamp"));
		assertTrue(AppStart.screen(publisher).contains("Lamp"));
	}

	@Test
	public void sharedPictureIsAttachedOnce() throws Exception {
		PointsShopTest.login("alice");
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AddProduct add = Robolectric.buildActivity(AddProduct.class, new Intent().setData(Uri.fromFile(picture))).setup().get();
		AppStart.until(() -> add.photos.size() > 0);
		AppStart.run(1000); // past the app's poll interval
		assertEquals(1, add.photos.size());
	}
}
