/*
 * Backs the FleaMarket sort selector, reading the options and the chosen index straight from
 * FleaMarket's fields on every call. Clicking a row commits the choice and closes the selector.
 * onCheckedChanged keeps exactly one row checked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtabex.bicycle.R;

/**
 * Shows market.sortOptions as check boxes, with the one at market.sortIndex checked. Clicks are
 * passed on to FleaMarket.selectSort.
 */
final class SelectorAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	final FleaMarket market;
	
	SelectorAdapter(FleaMarket market){
		super();
		this.market = market;
	}
	
	@Override
	public final int getCount()
	{
		return market.sortOptions.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return market.sortOptions.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast runs before the null check; a null convertView casts to null without error.
		CheckBox itemView = (CheckBox)convertView;
		if (null == convertView)
		{
			// 设置layout
			itemView = (CheckBox)View.inflate(market, R.layout.fragment_selector_item, null);
			// 设置事件响应
			itemView.setOnClickListener(this);			
		}
		String value = (String) market.sortOptions.get(position);
		// The tag is reset on each bind because a reused box may have shown another position;
		// onClick and onCheckedChanged read it back.
		itemView.setTag(position);		
		itemView.setText(value);
		itemView.setChecked(position == market.sortIndex);
		// 返回View对象
		return itemView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked)
	{
		Object tag = buttonView.getTag();
		// 判断Tag是否合法
		if (null == tag || !(tag instanceof Integer))
		{
			return;
		}
		int position = (Integer)tag;
		//布尔值为true则选中,false未选中
		if (!isChecked)
		{
			// Unchecking the selected row is undone, so that row stays checked.
			if (market.sortIndex == position)
			{
				//当前项,则需要原样
				buttonView.setChecked(true);
			}
			return;
		}
		
		// Checking another row moves sortIndex and redraws, and getView then unchecks the old row.
		if (market.sortIndex != position)
		{
			// 设置值
			market.sortIndex = position;
			// 更新列表视图
			notifyDataSetChanged();
		}

	}
	
	@Override
	public final void onClick(View v)
	{
		if (!(v instanceof CheckBox))
		{
			return;
		}
		CheckBox checkBox = (CheckBox)v;
		int position = (Integer)checkBox.getTag();
		FleaMarket.selectSort(market, position);
		// 设置界面
		FleaMarket.dismissSelector(market);
	}
}
