/*
 * Grid adapter over a list of Gift items, optionally followed by one add-button cell at the end.
 * getCount and getItem both count that extra cell, and getView treats a null item as the add
 * button. Gift cells show the gift's formatted value, tag the image and price views with the gift,
 * and attach any registered click and long-click listeners. The image comes from the gift's note
 * URL if set, else a bundled drawable named gift_ plus the id, else a server URL built from the
 * id.
 */
package com.evtabex.bicycle.ui.smiley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.DrawableRes;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.utils.HttpUtil;

import java.lang.reflect.Field;
import java.util.List;

public final class SmileyGridAdapter extends BaseAdapter
{

	public SmileyGridAdapter(Context context, List sl)
	{
		this.context = context;
		// "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		// The list must not be null, since getCount and getItem call methods on it directly.
		emoticons = sl;
	}

	public final void hideAddButton()
	{
		// No observers are notified here, so an attached grid keeps its old count until it next
		// refreshes.
		showAddButton = false;
	}

	public final void setLongClickListener(OnLongClickListener listener)
	{
		longClickListener = listener;
	}

	@Override
	public final int getCount()
	{
		return showAddButton ? emoticons.size() + 1 : emoticons.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// With the add button, position == size returns null; e.g. 5 gifts give a count of 6 and
		// position 5 is null. Without it, every position maps to a gift.
		return showAddButton ? position == emoticons.size() ? null : ((Object) (emoticons.get(position))) : ((Object) (emoticons.get(position)));
	}

	@Override
	public final long getItemId(int position)
	{
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled views keep earlier state, so each branch sets the visibilities it relies on.
		View view = convertView;
		
		if (view == null)
			view = inflater.inflate(R.layout.smiley_grid_item_l, parent, false);
		CacheImageView newEmoticon = (CacheImageView) view.findViewById(R.id.art_emoji_icon_iv);
		if (getItem(position) == null)
		{
			newEmoticon.setImageResource(R.drawable.smiley_add_btn);
			newEmoticon.setOnClickListener(addClickListener);
			TextView tv = (TextView) view.findViewById(R.id.art_emoji_new_tv);
			tv.setVisibility(View.GONE);
			((TextView) view.findViewById(R.id.art_emoji_del_tv)).setVisibility(View.GONE);
			view.findViewById(R.id.art_emoji_icon_text);
			tv.setVisibility(View.GONE);
		} else
		{
			View container = view.findViewById(R.id.smiley_grid_item_bg);
			container.setBackgroundResource(R.drawable.smiley_item_bg);
			TextView priceTxt = (TextView) view.findViewById(R.id.art_emoji_new_tv);
			priceTxt.setVisibility(View.GONE);
			view.findViewById(R.id.art_emoji_del_tv);
			TextView textView = (TextView) view.findViewById(R.id.art_emoji_icon_text);
			Gift g = (Gift) emoticons.get(position);
			priceTxt.setText(String.format("%0$03.2f", g.value));
			priceTxt.setVisibility(View.VISIBLE);
			// Tagging both views with the gift lets the shared listeners tell which gift a clicked
			// view shows.
			priceTxt.setTag(g);
			newEmoticon.setTag(g);
			textView.setVisibility(View.GONE);
			if (itemClickListener != null)
			{
				newEmoticon.setClickable(true);
				newEmoticon.setOnClickListener(itemClickListener);
			}
			if (longClickListener != null)
			{
				newEmoticon.setLongClickable(true);
				newEmoticon.setOnLongClickListener(longClickListener);
			}
			if (g.note != null)
			{
				newEmoticon.setUrl(g.note);
			}
			else
			{
				// 优先使用内置的礼物图片，找不到时从服务器加载
				try {
					Class<?> drawable = DrawableRes.class;
					// The field is static, so getInt ignores the object passed; e.g. id 12 looks
					// up gift_12, and any failure, such as no such field, falls back to loading
					// from the server.
					Field field = drawable.getDeclaredField("gift_" + g.id);
					int resourceId = field.getInt(drawable);
					newEmoticon.setImageResource(resourceId);
				} catch (Exception e) {
					// The URL is the feed URL followed by mediaIdUrlFormat formatted with the gift
					// id.
					newEmoticon.setUrl(HttpUtil.getFeedUrl()+String.format(HttpUtil.mediaIdUrlFormat, g.id));
				}
			}
		}
		return view;
	}

	private List	emoticons			= null;
	private boolean showAddButton	= true;
	private android.view.View.OnClickListener	addClickListener;
	private OnLongClickListener	longClickListener;
	private android.view.View.OnClickListener	itemClickListener;
	private LayoutInflater	inflater;
	private Context	context;



}
