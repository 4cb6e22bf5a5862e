/*
 * Plain data for one category entry. CategoryPopup matches entries by id and treats a non-empty
 * subItems list as a second level.
 */
package com.evtabex.bicycle.ui;

import java.util.List;

public final class SelectorItem {
	
	public int id;

	public String title;

	public int type;

	public Object value;

	public int position;

	public int iconResId;

	public int count;

	/**
	 * 二级分类菜单
	 */
	public List subItems;
}
