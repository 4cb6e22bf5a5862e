/*
 * List adapter showing SportInfo roles, each as a label and a tinted icon in the sport_itemview
 * layout. The two-argument constructor fills the list from a goal type, and addItem appends more.
 * getView reuses convertView and hides the section separator in every row. Both background entries
 * are the same Transparant resource, so all rows share one background.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

public final class GoalRoleListAdapter extends BaseAdapter
{
	private Context context = null;
    private LayoutInflater inflater = null;
	private List items = new ArrayList();
	
	
	public GoalRoleListAdapter(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public GoalRoleListAdapter(Context context, int goalType)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Goal type 3 yields roles 1 and 2, type 4 yields roles 3 and 4, and any other type leaves
		// the list empty; addItem can still append to it afterwards.
		List items = new ArrayList();
		if (goalType == 3)
		{
			items.add(new SportInfo(1));
			items.add(new SportInfo(2));
		}
		else if (goalType == 4)
		{
			items.add(new SportInfo(3));
			items.add(new SportInfo(4));
		}
		
	    this.items = items;
	}
	
	
	/**
	 * No notifyDataSetChanged is called here, so a list already on screen needs a refresh from the
	 * caller.
	 */
	public final void addItem(SportInfo item)
	{
		this.items.add(item);
	}

	@Override
	public final int getCount()
	{
		// 返回当前列表大小
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		// 首先设置背景色
		int color = backgroundColors[position % backgroundColors.length];
		// 判断是否已经存在
		if (null == convertView)
		{
			// 设置layout
			convertView = inflater.inflate(R.layout.sport_itemview, null);
		}
		// 设置背景色
		convertView.setBackgroundResource(color);
		
		//设置标题
		TextView sectionTitle = (TextView)convertView.findViewById(R.id.SeparatorText);
		// The separator is restyled and hidden on every bind, so a reused view never shows one.
		sectionTitle.setBackgroundResource(R.color.list_separator_background);
		sectionTitle.setTextColor(context.getResources().getColor(R.color.list_separator_text));
		sectionTitle.setVisibility(View.GONE);
				
		// 设置标签
		TextView title = (TextView)convertView.findViewById(R.id.SportName);
		title.setText(((SportInfo)items.get(position)).labelResource);
		// 设置图标
		ImageView icon = (ImageView)convertView.findViewById(R.id.SportIcon);
		// SRC_ATOP tints only the opaque pixels of the icon with sport_list_icon, keeping its
		// shape.
		icon.setColorFilter(context.getResources().getColor(R.color.sport_list_icon), PorterDuff.Mode.SRC_ATOP);
		icon.setImageResource(((SportInfo)items.get(position)).iconResource);
		// 返回View对象
		return convertView;
	}

	// 颜色列表
	private static int[] backgroundColors = new int[]
	{
			R.color.Transparant, R.color.Transparant
	};

	
}
