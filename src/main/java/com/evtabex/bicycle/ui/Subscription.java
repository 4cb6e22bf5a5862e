/*
 * Shows an incoming contact subscription or a live request, letting the user accept or refuse.
 * onCreate reads the contact JID from the intent data and the "type" extra, attaches one shared
 * click listener to both buttons, and shows placeholder text built from the JID.
 * onBeemSessionStart needs contactName from onCreate; it loads the user's info and fills the text
 * and the user row. sendPresence wraps a presence and sends it through the session, discarding any
 * failure.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.PresenceAdapter;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Presence;

/**
 * 管理当前的联系人订阅/通知
 */
public class Subscription extends MyActivity {
	static final String TAG = Subscription.class.getSimpleName();
	/**
	 * These values are compared with the intent's "type" extra; any value other than TYPE_LIVE is
	 * handled as a normal subscription.
	 */
	public static int TYPE_NORMAL = 0;
	public static int TYPE_LIVE = 1;
	/**
	 * Built when the activity is constructed, and attached to both the accept and refuse buttons
	 * in onCreate.
	 */
	private SubscriptionClickListener clickListener = new SubscriptionClickListener(
			this);
	String contactName;
	int subscriptionType = TYPE_NORMAL;

	UserInfo userInfo = null;

	/**
	 * Callers get no sign of failure, because every exception from the send is swallowed.
	 */
	static void sendPresence(Presence presence) {
		PresenceAdapter adapter = new PresenceAdapter(presence);
		try {
			Session.getInstance().sendPresence(adapter);
		} catch (Exception e) {
			// failure to send the presence is ignored
		}
	}

	@Override
	protected final void onBeemSessionStart() {
		try {
			// Any exception from here on, including a null user, is caught and printed, which can
			// leave the row only partly filled.
			userInfo = Session.getInstance().loadUserInfo(
					contactName, 1);
			UserInfo user = userInfo;
			// The resource is chosen by type and formatted with user.getAvatar(), replacing the
			// JID-based text set in onCreate.
			int subscriptTextResId = this.subscriptionType == TYPE_LIVE ? R.string.LiveSubscriptText
					: R.string.SubscriptText;
			TextView subscriptText = (TextView) this
					.findViewById(R.id.SubscriptionText);
			subscriptText.setText(String.format(
					getString(subscriptTextResId), user.getAvatar()));

			View item = this.findViewById(R.id.user_item);
			((AvatarImageView) item
					.findViewById(R.id.userlist_item_iv_face)).setAvatar(user
					.getDefaultAvatar());
			((TextView) item.findViewById(R.id.userlist_item_tv_name))
					.setText(user.getAvatar());

			ImageView animationBike = (ImageView) item
					.findViewById(R.id.userlist_item_pic_iv_device_bike);
			// The bike, motor, car and coach icons each show only when status is exactly -1.
			// Example: status 0 hides all four and also the multi icon below.
			if (user.status == -1)
				animationBike.setVisibility(View.VISIBLE);
			else
				animationBike.setVisibility(View.GONE);

			ImageView animationMotor = (ImageView) item
					.findViewById(R.id.userlist_item_pic_iv_device_motor);
			if (user.status == -1)
				animationMotor.setVisibility(View.VISIBLE);
			else
				animationMotor.setVisibility(View.GONE);

			ImageView animationCar = (ImageView) item
					.findViewById(R.id.userlist_item_pic_iv_device_car);
			if (user.status == -1)
				animationCar.setVisibility(View.VISIBLE);
			else
				animationCar.setVisibility(View.GONE);

			ImageView animationCoach = (ImageView) item
					.findViewById(R.id.userlist_item_pic_iv_coach);
			if (user.status == -1)
				animationCoach.setVisibility(View.VISIBLE);
			else
				animationCoach.setVisibility(View.GONE);

			ImageView multiPic = (ImageView) item
					.findViewById(R.id.userlist_item_pic_iv_multipic);
			// The multi icon needs a positive status, so it never shows together with the four
			// icons above.
			if (user.status > 0) {
				multiPic.setVisibility(View.VISIBLE);
			} else
				multiPic.setVisibility(View.GONE);

			ImageView ivgender = (ImageView) item
					.findViewById(R.id.userlist_item_iv_gender);
			// Only gender 2 gets the male drawables; every other value, including 0, gets the
			// female ones.
			if (user.gender != 2) {
				item.findViewById(R.id.userlist_item_layout_genderbackgroud)
						.setBackgroundResource(R.drawable.bg_gender_famal);
				ivgender.setImageResource(R.drawable.ic_user_famale3);
			} else {
				item.findViewById(R.id.userlist_item_layout_genderbackgroud)
						.setBackgroundResource(R.drawable.bg_gender_male);
				ivgender.setImageResource(R.drawable.ic_user_male3);
			}

			TextView userAge = (TextView) item
					.findViewById(R.id.userlist_item_tv_age);
			// An age of zero or less clears the text instead of showing a number.
			if (user.getAge() > 0) {
				userAge.setText(String.valueOf(user.getAge()));
			} else {
				userAge.setText("");
			}

			TextView tvConstellationText = (TextView) item
					.findViewById(R.id.userlist_item_tv_goal);

			// The literal string "null" counts as a missing birthday, just like a real null.
			if (user.birthday == null || user.birthday.equals("null")) {
				tvConstellationText.setText("未知星座");
			} else {
				this.findViewById(R.id.profile_tv_constellation);
				GregorianCalendar birthday = new GregorianCalendar();
				// Month and day are read in UTC, so the device time zone does not shift the date.
				birthday.setTimeZone(TimeZone.getTimeZone("UTC"));
				birthday.setTimeInMillis(GraphUiHelper
						.parseDateToMillis(user.birthday));
				// Calendar.MONTH is zero-based, so a January birthday passes 0.
				String zodiacSign = Profile.getZodiacSign(
						birthday.get(Calendar.MONTH),
						birthday.get(Calendar.DAY_OF_MONTH));
				// When no sign comes back, the text keeps whatever it already showed.
				if (zodiacSign != null) {
					tvConstellationText.setText(zodiacSign);
				}
			}

			item.findViewById(R.id.userlist_item_tv_distance);
			// Both divider lines are hidden in this row.
			item.findViewById(R.id.tv_divideline1).setVisibility(View.GONE);
			item.findViewById(R.id.tv_divideline2).setVisibility(View.GONE);

			EmoteTextView motto = (EmoteTextView) item
					.findViewById(R.id.userlist_item_tv_sign);
			// Hobbies take priority over the motto; the placeholder text is used only when both
			// are null.
			if (user.getHobbies() != null) {
				motto.setText(user.getHobbies());
			} else if (user.getMotto() != null) {
				motto.setText(user.getMotto());
			} else {
				motto.setText("这人很懒...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.subscription);

		findViewById(R.id.SubscriptionAccept).setOnClickListener(clickListener);
		findViewById(R.id.SubscriptionRefuse).setOnClickListener(clickListener);

		// The JID is taken from the intent's data URI, so that URI must be present.
		contactName = new Contact(getIntent().getData()).getJid();

		// Is it a real subscription or a live request
		subscriptionType = getIntent().getIntExtra("type", TYPE_NORMAL);
		// Only the title changes here; the text below always uses SubscriptText until the session
		// starts and rewrites it.
		if (subscriptionType == TYPE_LIVE)
			setTitle(R.string.LiveSubscriptTitle);

		// Friends want to add you as a contact
		((TextView) findViewById(R.id.SubscriptionText)).setText(String.format(
				getString(R.string.SubscriptText), contactName));

	}

}
