/*
 * Handler for the second spinner in the cascade. The chosen label's code from the second-level
 * adapter builds the adapter for the third spinner.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.database.Label;

final class AddOrderSubSelectedListener implements AdapterView.OnItemSelectedListener {

	final AddOrder addOrder;

	AddOrderSubSelectedListener(AddOrder addOrder) {
		this.addOrder = addOrder;
	}

	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int code = ((Label) addOrder.cityAdapter.getItem(position)).code;
		// Each selection replaces the third spinner's adapter, so any earlier choice there is
		// discarded.
		addOrder.areaSpinner.setAdapter(addOrder.showWarningRes(code));
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
