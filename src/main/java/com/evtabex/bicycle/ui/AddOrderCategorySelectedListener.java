/*
 * Handler for the first spinner in a cascade. When it changes, it takes the chosen label's code,
 * builds a new adapter from it, and installs that adapter on the second spinner.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.database.Label;

final class AddOrderCategorySelectedListener implements AdapterView.OnItemSelectedListener {

	final AddOrder addOrder;

	AddOrderCategorySelectedListener(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int code = ((Label) addOrder.provinceAdapter.getItem(position)).code;
		// The new adapter is kept on the activity so the second-level listener can read its items
		// by position.
		addOrder.cityAdapter = addOrder.showWarningRes(code);
		addOrder.citySpinner.setAdapter(addOrder.cityAdapter);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
