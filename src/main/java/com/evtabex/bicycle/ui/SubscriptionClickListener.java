/*
 * Handles the accept and refuse buttons of a Subscription request screen. Normal requests are
 * answered with an XMPP presence of type subscribed or unsubscribed sent to the contact, while
 * live requests send an "accept" or "refuse" live message carrying the current workout id. The
 * Subscription screen also serves as the Toast context and is finished after every click, whatever
 * the outcome.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.WorkoutService;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.Presence;

final class SubscriptionClickListener implements
		View.OnClickListener {

	final Subscription subscription;

	public SubscriptionClickListener(Subscription subscription) {
		this.subscription = subscription;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SubscriptionAccept:
			// Any other subscription type sends nothing but still closes the screen.
			if (subscription.subscriptionType == Subscription.TYPE_NORMAL) {
				Presence subscribed = new Presence(Presence.Type.subscribed);
				subscribed.setTo(subscription.contactName);
				Subscription.sendPresence(subscribed);
				try {
					// Only a true result shows the confirmation toast; an exception here is
					// printed, not shown to the user.
					if (ContactService.getInstance().updateGroups(
							subscription.contactName,
							subscription.userInfo.getAvatar(), null)) {
						Toast.makeText(subscription,
								"验证通过，并把"+subscription.userInfo.getAvatar()+"添加好友列表中。", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (subscription.subscriptionType == Subscription.TYPE_LIVE) {
				try{
					Map<String,String> map = new HashMap<String,String>();
					// With no service instance or no current workout the id is sent as "0".
					if(WorkoutService.getInstance() != null && WorkoutService.getInstance().workout != null){
						map.put("workoutId", String.valueOf(WorkoutService.getInstance().workout.workoutId));
					}else{
						map.put("workoutId", "0");
					}
					ChatManager.getInstance().sendLiveMessage(subscription.contactName, "accept", "",map);
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(subscription, "发送失败!",Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.SubscriptionRefuse:
			// Mirrors the accept branch with an unsubscribed presence and a "refuse" live message.
			if (subscription.subscriptionType == Subscription.TYPE_NORMAL) {
				Presence unsubscribed = new Presence(
						Presence.Type.unsubscribed);
				unsubscribed.setTo(subscription.contactName);
				Subscription.sendPresence(unsubscribed);
				Toast.makeText(subscription,
						subscription.getString(R.string.SubscriptRefused),
						Toast.LENGTH_SHORT).show();
			} else if (subscription.subscriptionType == Subscription.TYPE_LIVE) {
				try{
					 Map<String, String> map = new HashMap<String, String>();
					if(WorkoutService.getInstance() != null && WorkoutService.getInstance().workout != null){
						map.put("workoutId", String.valueOf(WorkoutService.getInstance().workout.workoutId));
					}else{
						map.put("workoutId", "0");
					}
					ChatManager.getInstance().sendLiveMessage(subscription.contactName, "refuse", "",map);
				}catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(subscription, "发送失败!",Toast.LENGTH_LONG).show();
				}
			}
			break;
		// Any other view id only shows the error text.
		default:
			Toast.makeText(subscription,
					subscription.getString(R.string.SubscriptError),
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs after every branch, including failures, so each click closes the request screen.
		subscription.finish();
	}

}
