/*
 * Adapter that shows the carpool requests held in activity.pendingRequests, one row per Message.
 * Each row's profile data is parsed from the message's extension XML. The distance is measured
 * from LocationService's best known location, and the accept and refuse buttons get listeners
 * bound to that row's message. Count and items are read straight from the activity's list on every
 * call.
 */
package com.evtabex.bicycle.ui;

import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.GeoDistance;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;

/**
 * 用于附近请求列表信息展现
 */

final class CarpoolListAdapter extends BaseAdapter {
	
	final CarpoolActivity activity;

	public final int getCount() {
		// The adapter keeps no copy of the list, so changes to pendingRequests show once the
		// adapter is notified of a data-set change.
		return activity.pendingRequests.size();
	}

	public final Object getItem(int position) {
		return activity.pendingRequests.get(position);
	}

	private CarpoolListAdapter(CarpoolActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is unused; this constructor only forwards to the private one.
	 */
	CarpoolListAdapter(CarpoolActivity activity, byte marker) {
		this(activity);
	}

	/**
	 * Every row reports id 0, so ids cannot tell requests apart; the request itself is kept on the
	 * row's tag.
	 */
	public final long getItemId(int position) {
		return 0L;
	}

	/**
	 * 获取用户列表的扩展信息，并设置头像
	 */
	public final View getView(int position, View view, ViewGroup viewgroup) {
		// A row is inflated only when no recycled view is offered; a recycled one still carries
		// the previous request's values.
		if (view == null) {
			
			view = activity.inflater.inflate(R.layout.listitem_carpool, null);
		}

		Message message = (Message) activity.pendingRequests.get(position);
		view.setTag(message);
		// The buttons and texts are reset first, so a row that fails below shows no stale values
		// and acts on this request.
		((TextView) view.findViewById(R.id.userlist_item_tv_name)).setText("");
		((TextView) view.findViewById(R.id.userlist_item_tv_age)).setText("");
		((TextView) view.findViewById(R.id.userlist_item_tv_distance)).setText("");
		((TextView) view.findViewById(R.id.profile_tv_time)).setText("");
		((TextView) view.findViewById(R.id.userlist_item_tv_sign)).setText("");
		// 添加响应动作 - 同意或拒绝请求
		view.findViewById(R.id.btnAccept).setOnClickListener(
				new AcceptRequestListener(this, message));
		view.findViewById(R.id.btnRefused).setOnClickListener(
				new RefuseRequestListener(this, message));
		try {
			// Profile fields come from the x element in the gift namespace. Any parse or number
			// format failure jumps to the catch, which leaves the rest of the row blank.
			DefaultPacketExtension packetExtension = (DefaultPacketExtension) PacketParserUtils
					.parsePacketExtension("x",
							"http://jabber.org/protocol/message#gift",
							DateTextUtils.createXmlParser(message.extensionXml));

			AvatarImageView avatarView = (AvatarImageView) view
					.findViewById(R.id.userlist_item_iv_face);
			avatarView.setAvatar(packetExtension.getValue("avatarId"));

			TextView userNameView = (TextView) view
					.findViewById(R.id.userlist_item_tv_name);
			userNameView.setText(packetExtension.getValue("nickname"));

			ImageView deviceBike = (ImageView) view
					.findViewById(R.id.userlist_item_pic_iv_device_bike);
			// Each device or role icon is shown when its key is present in the extension at all.
			// The value itself is not read, and a missing key hides the icon.
			if (packetExtension.getValue("hasBike") != null)
				deviceBike.setVisibility(View.VISIBLE);
			else
				deviceBike.setVisibility(View.GONE);

			ImageView deviceMotor = (ImageView) view
					.findViewById(R.id.userlist_item_pic_iv_device_motor);
			if (packetExtension.getValue("hasMotor") != null)
				deviceMotor.setVisibility(View.VISIBLE);
			else
				deviceMotor.setVisibility(View.GONE);

			ImageView deviceCar = (ImageView) view
					.findViewById(R.id.userlist_item_pic_iv_device_car);
			if (packetExtension.getValue("hasCar") != null)
				deviceCar.setVisibility(View.VISIBLE);
			else
				deviceCar.setVisibility(View.GONE);

			ImageView isCoach = (ImageView) view
					.findViewById(R.id.userlist_item_pic_iv_coach);
			if (packetExtension.getValue("isCoach") != null)
				isCoach.setVisibility(View.VISIBLE);
			else
				isCoach.setVisibility(View.GONE);

			ImageView hasPic = (ImageView) view
					.findViewById(R.id.userlist_item_pic_iv_multipic);
			if (packetExtension.getValue("hasPic") != null)
				hasPic.setVisibility(View.VISIBLE);
			else
				hasPic.setVisibility(View.GONE);

			ImageView genderImage = (ImageView) view
					.findViewById(R.id.userlist_item_iv_gender);
			// A missing or non-numeric sex value throws here, and the catch stops filling the rest
			// of the row. The value 2 picks the male background and icon; any other number picks
			// the female ones.
			int sexv = Integer.parseInt(packetExtension.getValue("sex"));
			if (sexv == 2) {// 男
				view.findViewById(R.id.userlist_item_layout_genderbackgroud)
						.setBackgroundResource(R.drawable.bg_gender_male);
				genderImage.setImageResource(R.drawable.ic_user_male3);
			} else {
				view.findViewById(R.id.userlist_item_layout_genderbackgroud)
						.setBackgroundResource(R.drawable.bg_gender_famal);
				genderImage.setImageResource(R.drawable.ic_user_famale3);
			}

			TextView ageView = (TextView) view
					.findViewById(R.id.userlist_item_tv_age);
			// Age 0 or below leaves the field blank; for example, 27 shows as "27" and 0 shows
			// nothing.
			int agev = Integer.parseInt(packetExtension.getValue("age"));
			if (agev > 0)
				ageView.setText(String.valueOf(agev));
			else
				ageView.setText("");

			TextView goalView = (TextView) view
					.findViewById(R.id.userlist_item_tv_goal);
			goalView.setText("");

			// 获取用户位置信息
			double lat = Double.parseDouble(packetExtension
					.getValue("latitude"));
			double lon = Double.parseDouble(packetExtension
					.getValue("longitude"));

			Location requestLocation = new Location("track.java");
			requestLocation.setLatitude(lat);
			requestLocation.setLongitude(lon);

			// 计算距离
			LocationService.getInstance();
			// The result is treated as meters and divided by 1000 before formatting. For example,
			// 2500 becomes 2.5 in the settings' distance format, followed by its unit text.
			float distance = (float) GeoDistance.distanceBetween(
					LocationService.getBestLocation(),
					requestLocation);

			// 设置距离
			TextView userDistanceview = (TextView) view
					.findViewById(R.id.userlist_item_tv_distance);
			userDistanceview.setText(activity.settings.formatDistance(distance / 1000.0F)
					+ activity.settings.getDistanceUnit(activity));

			TextView userLastUpdateView = (TextView) view
					.findViewById(R.id.profile_tv_time);
			// The time value is taken as a millisecond timestamp on the same clock as
			// System.currentTimeMillis. For example, a value 90000 below now gives a dTime of
			// 90000, which formatTimeAgo turns into its text.
			long dTime = System.currentTimeMillis()
					- Long.parseLong(packetExtension.getValue("time"));
			userLastUpdateView.setText(DateTextUtils.formatTimeAgo(dTime));

			EmoteTextView getQianMingView = (EmoteTextView) view
					.findViewById(R.id.userlist_item_tv_sign);
			getQianMingView.setText(packetExtension.getValue("sign"));
		} catch (Exception exception) {
			// A failure logs the stack trace and still returns the row. Fields set before the
			// failing step keep their new values; later ones stay as cleared above.
			exception.printStackTrace();
		}
		return view;
	}
}
