package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.utils.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photo grid: one square cell per item (a Media, a server media id or an image path/URL), plus an
 * optional "add" cell at the end. The add cell calls onItemClickListener; a long press on a photo
 * calls onItemLongClickListener with the photo's position as the view's tag.
 */
final class AvatarAdapter extends BaseAdapter {
	private final Context context;
	List items = new ArrayList();
	boolean showAddButton = false;
	View.OnClickListener onItemClickListener;
	View.OnLongClickListener onItemLongClickListener;
	int itemWidth = 0;
	int itemHeight = 0;

	AvatarAdapter(Context context) {
		this.context = context;
	}

	final void reset() {
		items = new ArrayList();
		notifyDataSetChanged();
	}

	final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	final void setMediaList(List medias) {
		setItems(medias);
	}

	final void addItems(String[] ids) {
		Collections.addAll(items, ids);
		notifyDataSetChanged();
	}

	final void enableAddButton() {
		showAddButton = true;
		notifyDataSetChanged();
	}

	final void setOnItemClickListener(View.OnClickListener listener) {
		onItemClickListener = listener;
	}

	final void setOnPhotoClickListener(View.OnClickListener listener) {
		setOnItemClickListener(listener);
	}

	final void setOnItemLongClickListener(View.OnLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	final void setOnPhotoLongClickListener(View.OnLongClickListener listener) {
		setOnItemLongClickListener(listener);
	}

	final void setItemWidth(int width) {
		itemWidth = width;
		notifyDataSetChanged();
	}

	final void setItemHeight(int height) {
		itemHeight = height;
		notifyDataSetChanged();
	}

	final void setImageWidth(int width) {
		setItemWidth(width);
	}

	final void setImageHeight(int height) {
		setItemHeight(height);
	}

	@Override
	public final int getCount() {
		return items.size() + (showAddButton ? 1 : 0);
	}

	/** The add cell has no item (null). */
	@Override
	public final Object getItem(int position) {
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new AbsListView.LayoutParams(
				itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT,
				itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setTag(Integer.valueOf(position));
		if (position >= items.size()) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.feed_post_add_normal);
			imageView.setOnClickListener(onItemClickListener);
			imageView.setOnLongClickListener(null);
			imageView.setLongClickable(false);
		} else {
			imageView.setImageDrawable(null);
			imageView.setOnClickListener(null);
			imageView.setClickable(false);
			imageView.setOnLongClickListener(onItemLongClickListener);
			if (onItemLongClickListener == null)
				imageView.setLongClickable(false);
			String uri = imageUri(items.get(position));
			if (uri != null)
				ImageLoader.getInstance().displayImage(uri, imageView);
		}
		return imageView;
	}

	private String imageUri(Object item) {
		if (item instanceof Media) {
			Media media = (Media) item;
			if (media.getSource() != null && new File(media.getSource()).exists())
				return "file://" + media.getSource();
			return media.getId() > 0 ? mediaUrl(String.valueOf(media.getId())) : null;
		}
		if (item == null)
			return null;
		String value = item.toString();
		if (value.length() == 0)
			return null;
		if (value.toLowerCase().startsWith("http") || value.startsWith("file://"))
			return value;
		if (value.matches("\\d+"))
			return mediaUrl(value);
		return "file://" + value;
	}

	private String mediaUrl(String id) {
		int width = itemWidth > 0 ? itemWidth : 200;
		int height = itemHeight > 0 ? itemHeight : width;
		return HttpUtil.getFeedUrl() + String.format(HttpUtil.thumbnailUrlFormat, id, Integer.valueOf(width), Integer.valueOf(height));
	}
}
