/*
 * Fills the image grid of SmileyPanel: position 0 is an add button, and each later position shows
 * one entry of the panel's imagesList. Image cells use itemWidth and itemHeight, which
 * SmileyPagerAdapter sets before it attaches this adapter. Each image loads either from a local
 * file or from a server URL that carries the media id and those sizes.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.utils.HttpUtil;

final class MediaAdapter extends BaseAdapter
{
	final SmileyPanel panel;

	/**
	 * Pixel size requested for each image and put into its server URL; it stays 160 until a setter
	 * changes it.
	 */
	private int itemWidth = 160;
	private int itemHeight = 160;

	public MediaAdapter(SmileyPanel panel)
	{
		super();

		this.panel = panel;
	}

	public final void setItemWidth(int width)
	{
		this.itemWidth = width;
	}

	public final void setItemHeight(int height)
	{
		this.itemHeight = height;
	}

	@Override
	public final int getCount()
	{
		// 多一个加号键
		return this.panel.imagesList.size() + 1;
	}

	@Override
	public final Object getItem(int position)
	{
		// Position 0 has no item, so list entries are shifted by one: with 3 images getCount is 4,
		// and position 2 returns imagesList.get(1).
		if (position == 0)
		{
			return null;
		}

		return this.panel.imagesList.get(position - 1);
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// The add button always gets a fresh view so no media state carries over from recycling.
		if (convertView == null || position == 0)
		{
			convertView = this.panel.inflater.inflate(R.layout.smiley_grid_item_l, parent, false);
		}

		final CacheImageView imageView = (CacheImageView) convertView.findViewById(R.id.art_emoji_icon_iv);
		final View bgView = convertView.findViewById(R.id.smiley_grid_item_bg);

		convertView.findViewById(R.id.art_emoji_new_tv);
		convertView.findViewById(R.id.art_emoji_del_tv);
		convertView.findViewById(R.id.art_emoji_icon_text);

		final Object item = getItem(position);

		// A null item comes only from position 0, the add button.
		if (item == null)
		{
			// 添加加号图标
			imageView.setImageResource(R.drawable.smiley_add_btn);

			if (this.panel.imageAddClickListener != null)
			{
				imageView.setOnClickListener(this.panel.imageAddClickListener);
			}
		}
		else
		{
			// Only media cells get this background and the item and long-click listeners; the add
			// button gets just its icon and the add listener.
			bgView.setBackgroundResource(R.drawable.smiley_item_bg2);

			imageView.setTag(item);
			imageView.setTargetSize(this.itemWidth, this.itemHeight);

			if (this.panel.itemClickListener != null)
			{
				imageView.setOnClickListener(this.panel.itemClickListener);
			}
			
			if (this.panel.imageLongClickListener != null)
	        {
				imageView.setLongClickable(true);
				imageView.setOnLongClickListener(this.panel.imageLongClickListener);
	        }

			final Media media = (Media) item;
			
			// A local file loads from its source path. A remote media whose id is 0 or less gets
			// no URL at all.
			if (media.isLocalFile())
			{
				imageView.setUrl(((Media) item).getSource());
			}
			else if (media.getId() > 0)
			{
				// 从服务器取
				imageView.setUrl(HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaUrlFormat, media.getId(), this.itemWidth, this.itemHeight));
			}
		}

		return convertView;
	}
}
