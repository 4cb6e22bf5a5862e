package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.NoScrollGridView;

/**
 * Rows mirror activity.devices. Each row gets its own media grid and listeners bound to that row's
 * position.
 */
final class DeviceListAdapter extends BaseAdapter {
	public DeviceListAdapter(MyDevicesProfileActivity paramMyDevicesProfileActivity) {
		this.activity = paramMyDevicesProfileActivity;
	}

	public final int getCount() {
		return this.activity.devices.size();
	}

	public final Object getItem(int paramInt) {
		return this.activity.devices.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return 0L;
	}

	public final View getView(final int position, View contentView, ViewGroup parent) {

		// Recycled rows are reused, so every text and visibility below is set again for this
		// device.
		if (contentView == null) {
			contentView = this.activity.inflater.inflate(
					R.layout.listitem_devices, parent, false);
		}
		Devices dev = (Devices) this.activity.devices.get(position);

		TextView brandTxt = (TextView) contentView
				.findViewById(R.id.feed_title_nickname);
		brandTxt.setText(dev.brand);

		TextView txt3 = (TextView) contentView
				.findViewById(R.id.feed_title_action);
		if (dev.model != null) {
			txt3.setText(dev.model);
			txt3.setVisibility(View.VISIBLE);
		} else {
			txt3.setVisibility(View.GONE);
		}

		txt3 = (TextView) contentView.findViewById(R.id.feed_title_time);
		txt3.setVisibility(View.GONE);

		txt3 = (TextView) contentView.findViewById(R.id.feed_content_title);
		txt3.setVisibility(View.GONE);

		txt3 = (TextView) contentView.findViewById(R.id.feed_content_summary);
		// The literal text "null" is hidden in the same way as a real null.
		if (dev.serial == null || dev.serial.equals("null")) {
			txt3.setVisibility(View.GONE);
		} else {
			txt3.setVisibility(View.VISIBLE);
			txt3.setText(dev.serial);
		}

		View menu = contentView.findViewById(R.id.feedMediaContainer);
		txt3 = (TextView) contentView
				.findViewById(R.id.feed_content_upload_desc);
		int screenWidth = MyDevicesProfileActivity.getContentWidth(this.activity);
		menu.setVisibility(View.VISIBLE);
		txt3.setVisibility(View.VISIBLE);
		NoScrollGridView gridview = (NoScrollGridView) contentView
				.findViewById(R.id.feed_image_grids);
		AvatarAdapter avatarAdapter = new AvatarAdapter(this.activity);
		avatarAdapter.showAddButton = true;
		
		// Position is captured now. The listeners store it in selectedPosition when they fire.
		avatarAdapter.onItemClickListener = new DeviceImageClickListener(this, position);
		avatarAdapter.onItemLongClickListener = new DeviceImageLongClickListener(this, position);
		
		gridview.setGravity(10);
		gridview.setHorizontalSpacing(5);
		gridview.setVerticalSpacing(5);

		dev.media.size();

		int margins = this.activity.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_left)
				+ this.activity.getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right) + 15;

		gridview.setNumColumns(3);
		// Three equal square cells. With screenWidth 1080 and margins 75, dim = 1005 / 3 = 335 px;
		// integer division drops any remainder.
		int dim = (screenWidth - margins)/3;
		gridview.setColumnWidth(dim);
		avatarAdapter.itemWidth = dim;
		avatarAdapter.itemHeight = dim;
		// The grid uses the same dev.media list, not a copy.
		avatarAdapter.items = dev.media;
		gridview.setAdapter(avatarAdapter);

		gridview.setOnItemClickListener(new DeviceImageItemClickListener(
				DeviceListAdapter.this, dev));

		View operation = contentView.findViewById(R.id.feed_operation_add_photo_layout);
		// Each action view is tagged with its device so that handlers can read it from the view.
		operation.setTag(dev);
		operation.setOnClickListener(new AddPhotoClickListener(this, position));
		operation = contentView.findViewById(R.id.dev_operation_del_layout);
		operation.setTag(dev);
		operation.setOnClickListener(new DeleteDeviceClickListener(this, position));
		return contentView;
	}
	
	final MyDevicesProfileActivity activity;

}
