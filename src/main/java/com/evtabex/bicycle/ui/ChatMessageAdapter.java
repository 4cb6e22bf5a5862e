/*
 * Turns a Chat screen's message list into ListView rows, choosing a layout by message type.
 * getView gives each row shell a ChatPanelHolder tag, then dispatches: 500 shows a system line,
 * 700 and 703 an accept card, 704 a picture, 705 a gift, 706 a voice clip, and anything else a
 * text bubble. Each branch looks up or inflates one child per type-and-rank key in the holder,
 * empties the panel and adds that child. Media and some text rows parse Smack packet extensions
 * from message.extensionXml to get URLs, sizes and click targets.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.DrawableRes;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AnimImageView;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.EmoteTextView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.HttpUtil;

import java.lang.reflect.Field;
import java.text.DateFormat;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

final class ChatMessageAdapter extends BaseAdapter {

	public ChatMessageAdapter(Chat chat) {
		this.chat = chat;
	}

	@Override
	public final int getCount() {
		return chat.messages.size();
	}

	@Override
	public final Object getItem(int index) {
		return chat.messages.get(index);
	}

	/**
	 * Ids are positions, so they shift when messages are inserted or removed; this matches
	 * BaseAdapter's default hasStableIds of false.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int index, View view, ViewGroup parent) {
		Message message = chat.messages.get(index);

		// Only a brand-new row gets the chatting_item shell and a holder. Recycled rows keep
		// theirs, and every branch below casts the tag to ChatPanelHolder.
		if (view == null) {
			view = chat.inflater.inflate(R.layout.chatting_item, null);
			ChatPanelHolder cph = new ChatPanelHolder(this.chat);
			cph.panel = (FrameLayout) view.findViewById(R.id.chat_content_container);
			view.setTag(cph);
		}

		// The outer catch swallows anything thrown below, so a row that fails part-way is still
		// returned with whatever child its panel holds at that point.
		try {
			// Runs before the type dispatch, so every branch reads the message only after
			// Chat.fillMessageInfo has processed it.
			Chat.fillMessageInfo(chat, message);
			if (message.getType() == 500) {// 系统消息
				Message m = chat.messages.get(index);
				ChatPanelHolder cph = (ChatPanelHolder) view.getTag();
				// The key joins type and rank, e.g. type 500 and rank 0 give "500-0". A recycled
				// row caches at most one child per key in cph.views and reuses it on later binds.
				String typeKey = m.getType() + "-" + m.rank;
				View child = cph.views.get(typeKey);
				if (child == null) {
					child = this.chat.inflater.inflate(R.layout.chatting_item_system, cph.panel, false);
					cph.views.put(typeKey, child);
				}
				// Whatever an earlier message placed in the panel is dropped first, so the panel
				// shows only this message's child.
				cph.panel.removeAllViews();
				child.setTag(typeKey);

				final TextView bodyView = (TextView) child.findViewById(R.id.chatting_content_itv);
				bodyView.setText(m.getBody());
				cph.panel.addView(child);
			} else if (message.getType() == 700 || message.getType() == 703) {
				Message m = chat.messages.get(index);
				ChatPanelHolder cph = (ChatPanelHolder) view.getTag();
				String typeKey = m.getType() + "-" + m.rank;
				View child = cph.views.get(typeKey);
				if (child == null) {
					int layoutId = R.layout.chatting_item_confirm;
					child = this.chat.inflater.inflate(layoutId, cph.panel, false);
					cph.views.put(typeKey, child);
				}
				cph.panel.removeAllViews();
				Chat.loadAvatar(chat, (AvatarImageView) child.findViewById(R.id.chatting_avatar_iv), m);
				// Style 3 is DateFormat.SHORT for the date and 2 is DateFormat.MEDIUM for the
				// time. Every branch uses this same pair.
				DateFormat df = DateFormat.getDateTimeInstance(3, 2);

				TextView tv = (TextView) child.findViewById(R.id.chatting_user_tv);
				tv.setText(m.nickname);

				TextView bodyView = (TextView) child.findViewById(R.id.chatting_title_itv);
				// Type 703 prefixes the subject with 邀请参与 ("invite to join"), and 700 prefixes it
				// with 申请参与 ("apply to join").
				if (m.getType() == 703) {
					bodyView.setText("邀请参与："+m.getSubject());
				} else if (m.getType() == 700) {
					bodyView.setText("申请参与："+m.getSubject());
				}

				bodyView = (TextView) child.findViewById(R.id.chatting_content_itv);
				bodyView.setText(m.getBody());
				this.chat.registerForContextMenu(bodyView);

				TextView timeView = (TextView) child.findViewById(R.id.chatting_time_tv);
				if (m.getDate() != null) {
					String dateStr = df.format(m.getDate());
					timeView.setText(dateStr);
				}

				Button acceptView = (Button) child.findViewById(R.id.btnAccept);
				// Listeners are rebuilt on every bind, so a reused child acts on the message now
				// shown and not on the one it was inflated for.
				acceptView.setOnClickListener(new AcceptInviteListener(this, m));
				
				final Button refuseView = (Button) child.findViewById(R.id.btnRefused);
				refuseView.setOnClickListener(new RefuseInviteListener(this, m));
				
				if(m.getType() == 703){
					acceptView.setText("接受邀请");
				}else if(m.getType() == 700){
					 acceptView.setText("接受申请");
				}
				// The refuse button gets a listener but is set GONE here, so the card shows only
				// the accept button.
				refuseView.setVisibility(View.GONE);
				cph.panel.addView(child);
			} else if (message.getType() == 704) {
				createPictureItem(index, view);
			} else if(message.getType() == 705){
				createGiftItem(index,view);
			}else if(message.getType() == 706){
				createVoiceItem(index,view);
			} else {
				createTextItem(index, view);
			}
			// A null extraText, or the literal text "null", triggers the ChatManager login call
			// for this message.
			if (message.extraText == null || message.extraText.equals("null")) {
				try {
					ChatManager.getInstance().login(Chat.contact.getJid(), message.packetId);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This runs in finally, so extraText gets the current millisecond time even
					// when login throws. Later binds of the same message skip the call.
					message.extraText = String.valueOf(System.currentTimeMillis());
				}
			}
		} catch (Exception e) {
			// 显示失败时仍返回原视图
		}
		return view;
	}

	@Override
	public final void notifyDataSetChanged() {
		// An empty list also removes chat.headerView from chat.listView. Nothing in this class
		// adds it back.
		super.notifyDataSetChanged();
		if (getCount() <= 0) {
			chat.listView.removeHeaderView(chat.headerView);
		}
	}

	/**
	 * Builds a gift bubble from the message's gift extension: an icon from a URL, a bundled
	 * drawable or the server, plus a name and an optional price line.
	 */
	private View createGiftItem(int index,View view){
		final Message m = chat.messages.get(index);
		
		final ChatPanelHolder panels = (ChatPanelHolder) view.getTag();
		final String typeKey = m.getType() + "-" + m.rank;
		View child = panels.views.get(typeKey);
		if (child == null) {
			int layoutId = R.layout.chatting_item_to_gift;
			// Rank 1 selects the "from" layout and any other rank the "to" layout. The key
			// includes the rank, so both variants can be cached in one row.
			if (m.rank == 1) {
				layoutId = R.layout.chatting_item_from_gift;
			}
			child = chat.inflater.inflate(layoutId, panels.panel, false);
			panels.views.put(typeKey, child);
		}
		panels.panel.removeAllViews();
		child.setTag(typeKey);

		DateFormat df = DateFormat.getDateTimeInstance(3, 2);

		TextView tv = (TextView) child.findViewById(R.id.chatting_user_tv);
		tv.setText(m.nickname);
		// The sender nickname is visible only in group chats.
		if (m.isGroupChat()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		TextView bodyView = (TextView) child.findViewById(R.id.chatting_time_tv);
		if (m.getDate() != null) {
			String dateStr = df.format(m.getDate());

			bodyView.setText(dateStr);
		}

		final AvatarImageView avatarView = (AvatarImageView) child.findViewById(R.id.chatting_avatar_iv);
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setTag(m);
		Chat.loadAvatar(chat, avatarView, m);

		ImageView stateView;

		// Only rank 0 rows show a send state. Special takes precedence as failed, unread shows
		// sending, and otherwise the icon is hidden. The null check allows layouts that have no
		// chatting_state_iv.
		if (m.rank == 0) {
			stateView = (ImageView) child.findViewById(R.id.chatting_state_iv);
			if (stateView != null) {
				if (m.isSpecial()) {
					stateView.setImageResource(R.drawable.msg_state_failed);
					stateView.setVisibility(View.VISIBLE);
				} else if (m.isUnread()) {
					stateView.setImageResource(R.drawable.msg_state_sending);
					stateView.setVisibility(View.VISIBLE);
				} else {
					stateView.setVisibility(View.GONE);
				}
			}
		}

		final CacheImageView contentView = (CacheImageView) child.findViewById(R.id.chatting_content_iv);
		this.chat.registerForContextMenu(contentView);
		// The gift icon's target size is a raw 200x200, with no dp conversion as the picture row
		// does.
		contentView.setTargetSize(200, 200);

		TextView giftInfoText = (TextView)child.findViewById(R.id.chatting_gift_info_tv);
		// If parsing yields nothing or throws, contentView and giftInfoText keep whatever a
		// previous message bound on this reused child.
		XmlPullParser parser = DateTextUtils.createXmlParser(m.extensionXml);
		if (parser != null) {
			try {
				DefaultPacketExtension type = (DefaultPacketExtension) PacketParserUtils
						.parsePacketExtension("x", "http://jabber.org/protocol/message#gift", parser);
				int giftId = Integer.parseInt(type.getValue("id"));
				String giftName = type.getValue("name");
				float giftPrice = Float.parseFloat(type.getValue("price"));
				String giftIcon = type.getValue("icon");

				// An icon URL in the extension wins over every local source.
				if (giftIcon!=null) {// 优先使用URL
					contentView.setUrl(giftIcon);
				} else // 没有URL时先用本地图片，找不到再从服务器加载
				{
					try {
						// The drawable is found by field name, e.g. gift id 12 reads the static
						// field DrawableRes.gift_12. A missing field throws and falls through to
						// the server URL.
						Field field = DrawableRes.class.getDeclaredField("gift_" + giftId);
						int filedId = field.getInt(DrawableRes.class);
						contentView.setImageResource(filedId);
					} catch (Exception ex) {
						// The fallback URL is mediaIdUrlFormat filled with the gift id and
						// prefixed with HttpUtil.getFeedUrl().
						String url = String.format(HttpUtil.mediaIdUrlFormat,giftId);
						url = HttpUtil.getFeedUrl()+url;
						contentView.setUrl(url);
					}
				}
				// A price above zero uses the chatting_gift_info string with name and price. Zero
				// or a negative price shows only the name.
				if(giftPrice>0){
					giftInfoText.setText(chat.getResources().getString(R.string.chatting_gift_info,giftName,giftPrice));
				}else{
					giftInfoText.setText(giftName);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		panels.panel.addView(child);
		view = panels.panel;

		return view;
	}


	/**
	 * Builds a picture bubble: a square image loaded by URL or media id, a tap target for the
	 * gallery, and an upload indicator on outgoing rows.
	 */
	private View createPictureItem(int index, View view) {
		final Message m = chat.messages.get(index);

		final ChatPanelHolder panels = (ChatPanelHolder) view.getTag();
		final String typeKey = m.getType() + "-" + m.rank;
		View child = panels.views.get(typeKey);
		if (child == null) {
			int layoutId = R.layout.chatting_item_to_picture;
			if (m.rank == 1) {
				layoutId = R.layout.chatting_item_from_picture;
			}
			child = chat.inflater.inflate(layoutId, panels.panel, false);
			panels.views.put(typeKey, child);
		}
		panels.panel.removeAllViews();
		child.setTag(typeKey);

		DateFormat df = DateFormat.getDateTimeInstance(3, 2);

		TextView tv = (TextView) child.findViewById(R.id.chatting_user_tv);
		tv.setText(m.nickname);
		if (m.isGroupChat()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		TextView bodyView = (TextView) child.findViewById(R.id.chatting_time_tv);
		if (m.getDate() != null) {
			String dateStr = df.format(m.getDate());

			bodyView.setText(dateStr);
		}

		final AvatarImageView avatarView = (AvatarImageView) child.findViewById(R.id.chatting_avatar_iv);
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setTag(m);
		Chat.loadAvatar(chat, avatarView, m);

		ImageView stateView;

		// On rank 0 rows, the uploading area is visible only while the message is unread. It is
		// hidden when the message is failed or done.
		if (m.rank == 0) {
			View loadingArea = child.findViewById(R.id.chatting_uploading_ll);
			
			stateView = (ImageView) child.findViewById(R.id.chatting_state_iv);
			if (stateView != null) {
				if (m.isSpecial()) {
					stateView.setImageResource(R.drawable.msg_state_failed);
					stateView.setVisibility(View.VISIBLE);
					loadingArea.setVisibility(View.GONE);
				} else if (m.isUnread()) {
					stateView.setImageResource(R.drawable.msg_state_sending);
					stateView.setVisibility(View.VISIBLE);
					loadingArea.setVisibility(View.VISIBLE);
				} else {
					stateView.setVisibility(View.GONE);
					loadingArea.setVisibility(View.GONE);
				}
			}
		}

		final CacheImageView contentView = (CacheImageView) child.findViewById(R.id.chatting_content_iv);
		this.chat.registerForContextMenu(contentView);
		// The image is a square of 200 passed through GraphUiHelper.dpToPx. That pixel value is
		// used for the target size, the layout params and the URL.
		int picWidth = 200;
		int deminsion = GraphUiHelper.dpToPx(chat, picWidth);
		String dimenSum = "计算出的图片大小："+deminsion +"x"+deminsion;
		contentView.setTargetSize(deminsion, deminsion);

		// Layout params are overwritten on every bind, so a reused child always takes the computed
		// square size.
		ViewGroup.LayoutParams viewLayoutParams = contentView.getLayoutParams();
		viewLayoutParams.width = deminsion;
		viewLayoutParams.height = deminsion;
		contentView.setLayoutParams(viewLayoutParams);

		XmlPullParser parser = DateTextUtils.createXmlParser(m.extensionXml);
		if (parser != null) {
			try {
				DefaultPacketExtension type = (DefaultPacketExtension) PacketParserUtils
						.parsePacketExtension("x", "http://jabber.org/protocol/message#pic", parser);
				String picId = type.getValue("id");
				// The picture id is stored as the view's String tag, which PictureClickListener
				// reads back to open the gallery.
				if (picId!=null) {
					contentView.setTag(picId);
					contentView.setOnClickListener(new PictureClickListener(this));
				}
				// A rank 0 message with a "url" attribute loads that URL directly. Otherwise the
				// id is parsed as a long and formatted into mediaUrlFormat with the size twice,
				// then prefixed with the feed URL. A non-numeric id throws and is caught below.
				if (type.getValue("url") != null && m.rank==0)
					contentView.setUrlWithSize(type.getValue("url"),deminsion,deminsion);
				else if (type.getValue("id") != null) {
					long id = Long.parseLong(type.getValue("id"));
					String url = String.format(HttpUtil.mediaUrlFormat, id,deminsion,deminsion);
					url = HttpUtil.getFeedUrl()+url;
					contentView.setUrlWithSize(url,deminsion,deminsion);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		panels.panel.addView(child);
		view = panels.panel;

		return view;
	}
	
	/**
	 * Builds a voice bubble: the play area wired to VoicePlayListener, sending or loading
	 * indicators by direction and state, and a bubble width scaled by clip length.
	 */
	private View createVoiceItem(int index,View view){
		final Message m = chat.messages.get(index);

		final ChatPanelHolder panels = (ChatPanelHolder) view.getTag();
		final String typeKey = m.getType() + "-" + m.rank;
		View child = panels.views.get(typeKey);
		if (child == null) {
			int layoutId = R.layout.chatting_item_to_voice;
			if (m.rank == 1) {
				layoutId = R.layout.chatting_item_from_voice;
			}
			child = chat.inflater.inflate(layoutId, panels.panel, false);
			panels.views.put(typeKey, child);
		}
		panels.panel.removeAllViews();
		child.setTag(typeKey);

		DateFormat df = DateFormat.getDateTimeInstance(3, 2);

		TextView tv = (TextView) child.findViewById(R.id.chatting_user_tv);
		tv.setText(m.nickname);
		if (m.isGroupChat()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		TextView bodyView = (TextView) child.findViewById(R.id.chatting_time_tv);
		if (m.getDate() != null) {
			String dateStr = df.format(m.getDate());

			bodyView.setText(dateStr);
		}

		final AvatarImageView avatarView = (AvatarImageView) child.findViewById(R.id.chatting_avatar_iv);
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setTag(m);
		Chat.loadAvatar(chat, avatarView, m);
		View voicePlayContainer = child.findViewById(R.id.chatting_voice_play_content);
		TextView voiceAnimText = (TextView)child.findViewById(R.id.chatting_voice_play_anim_tv);
		ImageView stateView = (ImageView) child.findViewById(R.id.chatting_state_iv);
		AnimImageView voicePlayAnim = (AnimImageView)child.findViewById(R.id.chatting_voice_anim);
		// Each bind gives the play area a listener bound to this row's animation view and message.
		voicePlayContainer.setOnClickListener(new VoicePlayListener(this,voicePlayAnim, m));

		
		// On outgoing rows, sending hides the play area behind the sending views. A failed or
		// finished message shows the play area.
		if(m.rank == 0){
			View voiceSendingBg = child.findViewById(R.id.chatting_voice_sending_bg);
			View voiceSending = child.findViewById(R.id.chatting_voice_sending);
			
			voicePlayAnim.setIncoming(false);
			voicePlayAnim.setType(1);
			if (stateView != null) {
				if (m.isSpecial()) {
					stateView.setImageResource(R.drawable.msg_state_failed);
					stateView.setVisibility(View.VISIBLE);
					voicePlayContainer.setVisibility(View.VISIBLE);
					voiceSendingBg.setVisibility(View.GONE);
					voiceSending.setVisibility(View.GONE);
				} else if (m.isUnread()) {
					stateView.setImageResource(R.drawable.msg_state_sending);
					stateView.setVisibility(View.VISIBLE);
					voicePlayContainer.setVisibility(View.GONE);
					voiceSendingBg.setVisibility(View.VISIBLE);
					voiceSending.setVisibility(View.VISIBLE);
				} else {
					stateView.setVisibility(View.GONE);
					voiceSending.setVisibility(View.GONE);
					voicePlayContainer.setVisibility(View.VISIBLE);
					voiceSendingBg.setVisibility(View.GONE);
					voiceSending.setVisibility(View.GONE);
				}
			}
		}else{
			// On incoming rows, the loading animation runs only while the message is unread. It is
			// stopped and hidden otherwise, and the play area is hidden on failure.
			AnimImageView voiceLoading = (AnimImageView)child.findViewById(R.id.chatting_voice_loading);
			voiceLoading.setType(0);
			voicePlayAnim.setIncoming(true);
			voicePlayAnim.setType(1);
			if (stateView != null) {
				if (m.isSpecial()) {
					stateView.setImageResource(R.drawable.msg_state_failed);
					stateView.setVisibility(View.VISIBLE);
					voiceLoading.setVisibility(View.GONE);
					voiceLoading.stopPlaying();
					voicePlayContainer.setVisibility(View.GONE);
				} else if (m.isUnread()) {
					stateView.setImageResource(R.drawable.msg_state_sending);
					stateView.setVisibility(View.VISIBLE);
					voiceLoading.setVisibility(View.VISIBLE);
					voiceLoading.startPlaying();
					voicePlayContainer.setVisibility(View.GONE);
				} else {
					stateView.setVisibility(View.GONE);
					voiceLoading.setVisibility(View.GONE);
					voiceLoading.stopPlaying();
					voicePlayContainer.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The duration text is set before it is parsed, so an unparsable value still shows as text
		// but leaves the bubble width unchanged.
		XmlPullParser parser = DateTextUtils.createXmlParser(m.extensionXml);
		if (parser != null) {
			try {
				DefaultPacketExtension type = (DefaultPacketExtension) PacketParserUtils
						.parsePacketExtension("x", "http://jabber.org/protocol/message#voice", parser);
				String voiceTime = type.getValue("time");
				if(voiceTime == null){
					// A missing time attribute defaults to one second, written as 1".
					voiceTime ="1\"";
				}
				((TextView)child.findViewById(R.id.chatting_content_itv)).setText(voiceTime);
				// Quotes are stripped before parsing, e.g. "5\"" gives 5, which
				// Chat.getVoiceBubbleWidth maps to a width that Chat.dipToPixels then converts.
				int measured = Integer.parseInt(voiceTime.replace("\"", ""));
				int voiceLength = Chat.dipToPixels(chat,Chat.getVoiceBubbleWidth(measured));
				String debug = ("时长:"+voiceTime+"  宽度:"+voiceLength);
				voiceAnimText.setWidth(voiceLength);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		panels.panel.addView(child);
		view = panels.panel;
		return view;
	}

	/**
	 * Builds a text bubble, adding feed or comment click targets and, on the newest message, a
	 * reply-to-comment checkbox when the feed notify extension is present.
	 */
	private View createTextItem(int index, View view) {
		final ChatPanelHolder cph = (ChatPanelHolder) view.getTag();
		final Message m = chat.messages.get(index);
		final String typeKey = m.getType() + "-" + m.rank;
		View child = cph.views.get(typeKey);
		if (child == null) {
			// Text layouts come from the chat's itemToLayoutId and itemFromLayoutId rather than
			// fixed resources.
			int layoutId = chat.itemToLayoutId;
			if (m.rank == 1) {
				layoutId = chat.itemFromLayoutId;
			}
			child = chat.inflater.inflate(layoutId, cph.panel, false);
			cph.views.put(typeKey, child);
		}
		cph.panel.removeAllViews();
		child.setTag(typeKey);

		DateFormat df = DateFormat.getDateTimeInstance(3, 2);

		TextView tv = (TextView) child.findViewById(R.id.chatting_user_tv);
		tv.setText(m.nickname);
		if (m.isGroupChat()) {
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		EmoteTextView bodyView = (EmoteTextView) child.findViewById(R.id.chatting_content_itv);
		bodyView.setText(m.getBody());
		this.chat.registerForContextMenu(bodyView);
		// This clears any listener a previous message left on the reused body view before the
		// extension may set a new one.
		bodyView.setOnClickListener(null);
		View tipLayout = child.findViewById(R.id.chatting_content_tip_ll);
		if (tipLayout != null) {
			tipLayout.setVisibility(View.GONE);
		}

		// A null or empty extensionXml hides the comment tip area and leaves the body without a
		// click target.
		if (m.extensionXml != null && m.extensionXml.length() > 0) {
			XmlPullParser parser = DateTextUtils.createXmlParser(m.extensionXml);
			if (parser != null) {
				try {
					DefaultPacketExtension type = (DefaultPacketExtension) PacketParserUtils
							.parsePacketExtension("x", "http://jabber.org/protocol/feed#nofity", parser);
					// A feedID takes precedence: feedID and objectID must both parse as longs, or
					// the catch below skips the listener.
					if (type != null && type.getValue("feedID") != null) {
						long feedId = Long.parseLong(type.getValue("feedID"));
						long objectId = Long.parseLong(type.getValue("objectID"));
						String objectType = type.getValue("type");
						bodyView.setOnClickListener(new ChatFeedClickListener(this, objectId, objectType, feedId));
					} else if (type != null && type.getValue("commentID") != null) {
						long commentId = Long.parseLong(type.getValue("objectID"));
						String commentType = type.getValue("objectType");
						m.receivedTime = Long.parseLong(type.getValue("commentID"));
						m.sentTime = commentId;
						m.extraTag = commentType;
						bodyView.setOnClickListener(new AttachmentClickListener(this, commentId, commentType));

						View isFeedCommentLy = child.findViewById(R.id.chatting_content_tip_ll);
						// Only the last message in the list shows the checkbox, and every other
						// comment row hides the tip area.
						if (index == chat.messages.size() - 1&& isFeedCommentLy != null) {
							isFeedCommentLy.setVisibility(View.VISIBLE);
							CheckBox checkbox = ((CheckBox)child.findViewById(R.id.chatting_content_tip_chv));
							checkbox.setText("直接回复到评论.");
							// The listener is attached before setChecked. If the reused checkbox's
							// state differs from m.visible, MessageCheckListener fires for m
							// during the bind.
							checkbox.setOnCheckedChangeListener(new MessageCheckListener(this, m));
							checkbox.setChecked(m.visible);
							checkbox.setVisibility(View.VISIBLE);
						}else if (isFeedCommentLy != null) {
							isFeedCommentLy.setVisibility(View.GONE);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					e.getMessage();
				}
			}
		}else{
			View isFeedCommentLy = child.findViewById(R.id.chatting_content_tip_ll);
			if (isFeedCommentLy != null) {
				isFeedCommentLy.setVisibility(View.GONE);
			}
		}

		TextView timeView = (TextView) child.findViewById(R.id.chatting_time_tv);
		if (m.getDate() != null) {
			String dateStr = df.format(m.getDate());
			timeView.setText(dateStr);
		}
		ImageView stateView;

		// Unlike the media rows, this send-state check runs for every rank, gated only by whether
		// the layout has the icon.
		stateView = (ImageView) child.findViewById(R.id.chatting_state_iv);
		if (stateView != null) {
			if (m.isSpecial()) {
				stateView.setImageResource(R.drawable.msg_state_failed);
				stateView.setVisibility(View.VISIBLE);
			} else if (m.isUnread()) {
				stateView.setImageResource(R.drawable.msg_state_sending);
				stateView.setVisibility(View.VISIBLE);
			} else {
				stateView.setVisibility(View.GONE);
			}
		}

		final AvatarImageView avatarView = (AvatarImageView) child.findViewById(R.id.chatting_avatar_iv);
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setTag(m);
		Chat.loadAvatar(chat, avatarView, m);

		cph.panel.addView(child);
		view = cph.panel;
		return view;
	}

	/**
	 * The owning screen, which supplies messages, inflater, list view, header and the media player
	 * shared by voice rows.
	 */
	final Chat chat;
	/** The animation of the row whose voice chat.mediaPlayer plays or played last. */
	AnimImageView playingVoice;

}
