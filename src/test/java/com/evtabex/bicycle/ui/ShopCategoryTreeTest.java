package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import com.evtabex.bicycle.service.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two-level category filter the shop screens build from the server's category list. */
@RunWith(RobolectricTestRunner.class)
public class ShopCategoryTreeTest {

	private static Category category(int id, int parentId, String name) {
		Category c = new Category();
		c.id = id;
		c.parentId = parentId;
		c.name = name;
		return c;
	}

	@Test
	public void childrenGoUnderTheirParentBehindAnAllEntry() {
		List categories = new ArrayList();
		categories.add(category(1, 0, "自行车"));
		categories.add(category(2, 1, "公路车"));
		categories.add(category(3, 1, "山地车"));
		categories.add(category(4, 0, "车灯"));
		List items = new ArrayList();

		LoadShopDataTask.buildCategoryItems(categories, items);

		// the synthetic "all categories" entry comes first, then one item per top-level category
		assertEquals(3, items.size());
		assertEquals(0, ((SelectorItem) items.get(0)).id);
		SelectorItem bikes = (SelectorItem) items.get(1);
		assertEquals(1, bikes.id);
		assertEquals(3, bikes.subItems.size());
		Category all = (Category) ((SelectorItem) bikes.subItems.get(0)).value;
		assertEquals(0, all.id);
		assertEquals(1, all.parentId);
		assertEquals(3, ((SelectorItem) bikes.subItems.get(2)).id);
		SelectorItem lights = (SelectorItem) items.get(2);
		assertEquals(0, lights.subItems.size());
		assertEquals(5, categories.size());
	}
}
