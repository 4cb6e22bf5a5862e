/*
 * Grid adapter for Goods items that shows a photo and an optional name in goods_item cells. In
 * editable mode the grid gains one trailing add cell, and each goods cell shows a delete button
 * tagged with its Goods and wired to DeleteGoodsListener. Photos load through Universal Image
 * Loader, and numeric ids are turned into a media URL on the feed server.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Goods;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.util.ArrayList;
import java.util.List;

public final class GoodsGridAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	/**
	 * Replaced wholesale by setGoods; the adapter holds the caller's list itself.
	 */
	List goods = new ArrayList();
	final Context context;
	
	private boolean editable = false;
	private boolean showName = true;
	private View.OnLongClickListener longClickListener;


	View.OnClickListener deleteClickListener = new DeleteGoodsListener(this); // 删除配图
	

	public GoodsGridAdapter(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public final void setGoods(List goods)
	{
		this.goods = goods;
		this.notifyDataSetChanged();
	}

	
	/**
	 * Doesn't notify the view, so the change appears only after the next refresh, such as a
	 * setGoods call.
	 */
	public final void setEditable(boolean editable)
	{
		this.editable = editable;
	}


	@Override
	public final int getCount()
	{
		if (editable)
		{
			// 显示添加按钮
			return goods.size() + 1;
		}
		else
		{
			return goods.size();
		}
	}

	@Override
	public final Object getItem(int position)
	{
		// Positions at or past the list size, which is the add cell in editable mode, return null.
		if (position < goods.size())
		{
			return goods.get(position);
		}
		else
		{
			return null;
		}
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflates a new cell on every call and ignores convertView, so no listener or tag carries
		// over from a reused cell, at the cost of extra inflation.
		View v = inflater.inflate(R.layout.goods_item, null);
		
		ImageView img = (ImageView) v.findViewById(R.id.roominfo_img);
		
		TextView closeBtn = (TextView) v.findViewById(R.id.room_info_contact_del); // 删除配图
		TextView confirmBtn = (TextView) v.findViewById(R.id.room_info_contact_status);
		TextView contactName = (TextView) v.findViewById(R.id.roominfo_contact_name);

		
		// With 3 goods and editable on, getCount is 4 and position 3 lands here as the add cell.
		if (position >= goods.size())
		{
			// 最后一个显示添加
			closeBtn.setVisibility(View.GONE);
			confirmBtn.setVisibility(View.GONE);
			
			// 最后一个显示添加
			img.setImageResource(R.drawable.roominfo_add_btn);
			img.setBackgroundResource(R.drawable.mm_trans);
			contactName.setText(R.string.AddCOkButton);
		}
		else
		{
			Goods item = (Goods) goods.get(position);
			
			if (editable)
			{
				closeBtn.setVisibility(View.VISIBLE);
				closeBtn.setTag(item);
				closeBtn.setOnClickListener(deleteClickListener);
			}
			else
			{
				closeBtn.setVisibility(View.GONE);
			}
			
			confirmBtn.setVisibility(View.GONE);
			
			// 照片
			if (item.img != null)
			{
				String imageId = item.img;
				String imageURI = imageId;
				// A digits-only id such as 42 becomes the feed URL followed by
				// media.do?id=42&size=WxH, with W and H the goods photo dimensions in pixels; any
				// other value is used as a URI as is.
				if (DateTextUtils.isDigitsOnly(imageId))
				{
					// 表示原始数字ID
					imageURI = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", imageId);
					// 添加大小
					imageURI += String.format("&size=%sx%s",
							context.getResources().getDimensionPixelOffset(R.dimen.goods_photo_width),
							context.getResources().getDimensionPixelOffset(R.dimen.goods_photo_height));
				}
				// 设置图像缩略图解析
				ImageLoader imageLoader = ImageLoader.getInstance();
				DisplayImageOptions options;
				// Downloaded images are cached on disc; a fresh options object is built for each
				// cell.
				options = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
				imageLoader.displayImage(imageURI, img, options);
			}
			else
			{
				img.setImageResource(R.drawable.defaultphoto);
			}

			// 整个图像也要响应长按事件
			if (longClickListener != null)
			{
				img.setLongClickable(true);
				img.setOnLongClickListener(longClickListener);
				// The tag carries the position, which the long-click listener can read back from
				// the view.
				img.setTag(position);
			}

			// 联系人姓名
			if (!showName || item.name == null)
			{
				contactName.setVisibility(View.GONE);
			}
			
			else
			{
				contactName.setText(item.name);

			}
		}
		return v;
	}
}
