/*
 * Adapter that shows FleaMarket's brands as checkbox rows and checks the row whose id equals
 * market.brandId. Each row's position is stored in its checkbox tag, and onClick and
 * onCheckedChanged read it back to find the Brand in market.brands. Tapping a row selects that
 * brand through FleaMarket.selectBrand and then dismisses the selector.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Brand;

final class FleaMarketBrandListAdapter extends BaseAdapter implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	final FleaMarket market;

	FleaMarketBrandListAdapter(FleaMarket market) {
		this.market = market;
	}

	public final int getCount() {
		return this.market.brands.size();
	}

	public final Object getItem(int position) {
		return this.market.brands.get(position);
	}

	public final long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell brands apart.
		return 0L;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = R.layout.fragment_selector_item;

		View itemView;
		if (convertView == null) {
			// The inflated layout's root is cast to CheckBox, so it must be one. The click
			// listener and background are set only on newly inflated rows, and recycled rows keep
			// them.
			itemView = View.inflate(this.market, layoutId, null);
			((CheckBox) itemView).setOnClickListener(this);
			((CheckBox) itemView).setBackgroundResource(
					R.drawable.checkbox_selector_parent);
		} else {
			itemView = convertView;
		}

		Brand brand = (Brand) this.market.brands.get(position);
		((CheckBox) itemView).setTag(Integer.valueOf(position));
		((CheckBox) itemView).setText(brand.name);
		CheckBox checkBox = (CheckBox) itemView;
		boolean checked;
		// The checked state is recomputed from brandId on every bind, so a recycled row never
		// keeps the check of the brand it showed before.
		if (this.market.brandId == brand.id) {
			checked = true;
		} else {
			checked = false;
		}

		checkBox.setChecked(checked);
		return itemView;
	}

	/**
	 * Unchecking the currently selected brand checks it again, so the selection cannot be cleared
	 * by toggling. Checking any other brand triggers a redraw, which resets every row from
	 * brandId.
	 */
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		Object tag = button.getTag();
		if (tag != null && tag instanceof Integer) {
			int index = ((Integer) tag).intValue();
			Brand brand = (Brand) this.market.brands.get(index);
			if (!isChecked) {
				if (this.market.brandId == brand.id) {
					button.setChecked(true);
				}
			} else if (this.market.brandId != brand.id) {
				this.notifyDataSetChanged();
			}
		}

	}

	/**
	 * The Integer tag set in getView gives the brand position, and FleaMarket.selectBrand receives
	 * that brand's id.
	 */
	public final void onClick(View view) {
		if (view instanceof CheckBox) {
			int index = ((Integer) view.getTag()).intValue();
			Brand brand = (Brand) this.market.brands.get(index);
			FleaMarket.selectBrand(this.market, brand.id);
			FleaMarket.dismissSelector(this.market);
		}
	}
}
