/*
 * Lets the user choose a brand and hands it back to the calling activity. onCreate wires the list,
 * its adapter and item click listener, the add-brand action and the search views, then starts
 * BrandLoadTask. returnSelectedBrand sends whatever selectedBrand holds as the "brand" extra with
 * RESULT_OK and finishes. showAddBrandDialog collects a name for a new brand.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

import java.util.ArrayList;
import java.util.List;

public class BrandSelector extends MyActivity {
	Brand selectedBrand;
	List<Brand> brands = new ArrayList<Brand>();
	BaseAdapter brandAdapter = new BrandListAdapter(this);
	private ListView brandList;
	private EditText searchInput;
	private View clearSearchButton;

	// Returns the selected brand to the calling activity
	void returnSelectedBrand() {
		Intent intent = new Intent();
		// If selectedBrand is null, the caller receives RESULT_OK with a null "brand" extra.
		intent.putExtra("brand", selectedBrand);
		setResult(RESULT_OK, intent);
		finish();
	}

	// Asks the user for the name of a new brand
	void showAddBrandDialog() {
		// A new input field is made for each dialog and passed to the confirm listener, which
		// reads the name from it. The cancel button has no listener and only dismisses the dialog.
		EditText nameInput = new EditText(this);
		new AlertDialog.Builder(this).setTitle("请输入品牌名称").setView(nameInput)
				.setPositiveButton("确定", new NewBrandDialogListener(this, nameInput))
				.setNegativeButton("取消", null).create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_select);
		setTitleText("品牌选择");
		setupIconListener();
		setActionButton(R.drawable.ic_topbar_adduser, new AddBrandClickListener(this));

		brandList = (ListView) findViewById(R.id.listview);
		brandList.setOnItemClickListener(new BrandItemClickListener(this));
		brandList.setAdapter(brandAdapter);
		searchInput = (EditText) findViewById(R.id.edittext_destination_search);
		clearSearchButton = (ImageButton) findViewById(R.id.delete_destination_search);
		// The clear-search button starts hidden.
		clearSearchButton.setVisibility(View.GONE);
		// Loading starts only after the list and its adapter are wired, so loaded data has a view
		// to appear in.
		new BrandLoadTask(this).execute();
	}
}
