/*
 * Lets the user pick a goods item from a list and hands it back to the calling activity. onCreate
 * wires the list, brand spinner and search field and starts LoadGoodsTask, while searchGoods sends
 * the selected brand and any keywords to SearchGoodsTask. Items added through AddProduct are
 * inserted into goodsList and the adapter is notified. returnSelection sends selectedGoods back as
 * the "goods" extra with RESULT_OK.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;
import com.evtabex.bicycle.service.Goods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSelector extends MyActivity {
	
	List goodsList = new ArrayList();
	
	BaseAdapter adapter = new GoodsAdapter(this);
	
	private ListView listView;
	
	EditText searchEdit;
	
	View clearSearchButton;
	
	Goods selectedGoods;
	
	// Returns the selected goods to the calling activity
	static void returnSelection(ProductSelector selector) {
		Intent intent = new Intent();
		intent.putExtra("goods", selector.selectedGoods);
		selector.setResult(RESULT_OK, intent);
		selector.finish();
	}
	
	static void searchGoods(ProductSelector selector) {
		Map map = new HashMap();
		// The spinner's selected item must be a Brand; its id is always sent, while keywords are
		// added only when the search field is not empty.
		map.put("brandId", ((Brand) selector.brandSpinner.getSelectedItem()).id);
		if (selector.searchEdit.getText().length() > 0) {
			map.put("keywords", selector.searchEdit.getText().toString());
		}
		new SearchGoodsTask(selector).execute(map);
	}
	
	static void hideKeyboard(ProductSelector selector) {
		((InputMethodManager) selector.getSystemService("input_method"))
				.hideSoftInputFromWindow(selector.searchEdit.getWindowToken(), 0);
	}
	
	static void openAddProduct(ProductSelector selector) {
		// Request code 23 must match the check in onActivityResult, or added products are ignored.
		selector.startActivityForResult(new Intent(selector, AddProduct.class), 23);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((resultCode == RESULT_OK) && (requestCode == 23)) {
			Goods localPointDetail = (Goods) data.getParcelableExtra("goods");
			// A newly added product goes to index 0 so it shows first once notifyDataSetChanged
			// refreshes the list.
			goodsList.add(0, localPointDetail);
			adapter.notifyDataSetChanged();
		}
	}
	
	Spinner brandSpinner;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_select);
		setTitleText("产品选择");
		setupIconListener();
		setActionButton(R.drawable.ic_topbar_adduser, new ProductFilterClickListener(this));
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		listView.setAdapter(adapter);
		brandSpinner = (Spinner) findViewById(R.id.brand);
		brandSpinner.setOnItemSelectedListener(new ProductSelectedListener(this));
		searchEdit = (EditText) findViewById(R.id.edittext_destination_search);
		searchEdit.setHint("请输入型号关键字,点右边搜索按钮");
		clearSearchButton = findViewById(R.id.delete_destination_search);
		clearSearchButton.setClickable(true);
		clearSearchButton.setOnClickListener(new ClearTextClickListener(this));
		searchEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.search).setOnClickListener(new ProductSearchClickListener(this));
		// The initial list load runs each time the activity is created.
		LoadGoodsTask task = new LoadGoodsTask(this);
		task.execute();
		
	}
	
}
