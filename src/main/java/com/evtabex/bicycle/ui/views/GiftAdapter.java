/*
 * Fills the gift grid of SmileyPanel with one cell per entry of the panel's giftList, using the
 * shared large grid item layout. Each cell shows the gift's value in a corner label and tags both
 * the label and the image with the Gift, so the panel's click listener can tell which gift was
 * tapped. The picture comes from the gift's note URL if there is one, else from a bundled drawable
 * found by reflection, else from a server URL built from the gift id.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.DrawableRes;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.utils.HttpUtil;

import java.lang.reflect.Field;

final class GiftAdapter extends BaseAdapter
{
	final SmileyPanel panel;

	public GiftAdapter(SmileyPanel panel)
	{
		super();

		this.panel = panel;
	}

	@Override
	public final int getCount()
	{
		return this.panel.giftList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.panel.giftList.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// Every item reports id 0, so ids cannot tell gifts apart.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = this.panel.inflater.inflate(R.layout.smiley_grid_item_l, parent, false);
		}

		final CacheImageView imageView = (CacheImageView) convertView.findViewById(R.id.art_emoji_icon_iv);
		convertView.findViewById(R.id.smiley_grid_item_bg).setBackgroundResource(R.drawable.smiley_item_bg);
		final TextView rightText = (TextView) convertView.findViewById(R.id.art_emoji_new_tv);
		rightText.setVisibility(View.GONE);
		convertView.findViewById(R.id.art_emoji_del_tv);
		final TextView bottomText = (TextView) convertView.findViewById(R.id.art_emoji_icon_text);

		// The cast requires giftList to hold only Gift objects.
		final Gift gift = (Gift) this.panel.giftList.get(position);

		// The value label is filled and shown again for every cell, including recycled ones.
		rightText.setText(String.format("%0$03.2f", gift.value));
		rightText.setVisibility(View.VISIBLE);

		rightText.setTag(gift);
		imageView.setTag(gift);
		bottomText.setVisibility(View.GONE);

		if (this.panel.itemClickListener != null)
		{
			imageView.setOnClickListener(this.panel.itemClickListener);
		}

		if (gift.note != null)
		{
			// 从服务器取
			imageView.setUrl(gift.note);
		}
		else
		{
			try
			{
				// 默认从资源文件中加载
				final Field field = DrawableRes.class.getDeclaredField("gift_" + gift.id);
				// For id 12 this reads the static int field gift_12 of DrawableRes. A missing
				// field throws, and the catch below then builds the server URL instead.
				imageView.setImageResource(field.getInt(DrawableRes.class));
			}
			catch (Exception e)
			{
				// 资源中没有时从服务器取
				imageView.setUrl(HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaIdUrlFormat, gift.id));
			}
		}

		return convertView;
	}
}
