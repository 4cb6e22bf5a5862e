/*
 * Runs a chat screen with one contact or a group. It resolves the contact named by the launching
 * intent's data, loads its stored messages into a list shown through ChatMessageAdapter, and sends
 * text, voice, image, gift and comment-reply messages through ChatManager. The order of calls
 * matters: onResume builds the static contact from the intent data, then onBeemSessionStart swaps
 * in the stored contact, registers the shared ChatEventListener and loads the first page, and
 * onPause and onDestroy clear contact again. The static helpers take the Chat instance and work on
 * its messages list, listView and adapter; each sender appends the returned message and then
 * refreshes the list. A proximity sensor, registered from onResume until onPause, switches the
 * audio mode between normal and in-call.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.VoiceRecorder;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements SensorEventListener for the proximity readings, and OnEditorActionListener so the
 * keyboard's send action posts the typed text.
 */
public class Chat extends MyActivity
		implements SensorEventListener, OnEditorActionListener {
	
	/**
	 * imageUri holds the picture from the last successful capture or pick. captureUri is the
	 * MediaStore entry created before the camera is launched, so a capture result can be read from
	 * it even when the returned intent has no data.
	 */
	private Uri imageUri, captureUri;
	
	/**
	 * Image loader options shared by all avatars. The default avatar stands in while loading, for
	 * an empty URL and on failure. Images are cached in memory and on disk, and decoded as RGB_565
	 * with integer subsampling.
	 */
	public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.default_avatar).resetViewBeforeLoading(true)
	.showImageForEmptyUri(R.drawable.default_avatar)
	.showImageOnFail(R.drawable.default_avatar)
	.cacheInMemory(true).cacheOnDisc(true)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	private LinearLayout bottomPanel;
	LayoutInflater inflater;
	EditText inputEdit;
	private Button sendButton;
	View textPanel;
	Button voiceButton;
	ImageButton modeButton;
	
	/**
	 * Static so the static helpers below can reach the current contact. It is set in onResume from
	 * the intent data, replaced in onBeemSessionStart, and set to null in onPause and onDestroy.
	 */
	public static Contact contact;
	UserInfo userInfo;
	

	static int avatarSize = 60;

	private int headerLayoutId = R.layout.chatting_list_header;
	int itemFromLayoutId = R.layout.chatting_item_from;
	int itemToLayoutId = R.layout.chatting_item_to;

	/**
	 * Maps numeric presence codes to status bitmaps; it is filled once in onCreate.
	 */
	private final Map statusIcons = new HashMap();
	/**
	 * Kept oldest first: older pages are inserted at index 0 and new sends are appended. The
	 * adapter reads this list directly, so every change must be followed by notifyDataSetChanged.
	 */
	final List<Message> messages = new ArrayList<Message>();
	/**
	 * A single listener handles both presence and chat events. It is added in onBeemSessionStart
	 * and removed in onServiceUnbound.
	 */
	private final ChatEventListener dataListener = new ChatEventListener(this);
	
	ListView listView;
	View headerView;
	ChatMessageAdapter adapter = new ChatMessageAdapter(this);

	private NotificationManager notificationManager = null;
	AudioManager audioManager = null;

	SensorManager sensorManager = null;
	Sensor proximitySensor = null;

	/**
	 * Replaced in onCreate by 40 dp converted to pixels. It sets the square size requested for
	 * avatar images.
	 */
	int avatarPixelSize = 68;

	MediaPlayer mediaPlayer;
	VoiceRecorder chatHelper;
	
	/**
	 * Directory for recorded voice clips under the external storage root; it is created at
	 * construction.
	 */
	final File voiceDir;
	
	/**
	 * mkdirs runs on every construction, and its boolean result is not checked.
	 */
	public Chat(){
		File sdcardDir = Environment.getExternalStorageDirectory();
		voiceDir = new File(sdcardDir, "/data/com.evtabex.bicycle/cache/voice");
		voiceDir.mkdirs();
	};
	/**
	 * Converts density-independent pixels to pixels using the display density, rounded to the
	 * nearest integer. For example, 60 dip at density 1.5 gives 90.
	 */
	public static int dipToPixels(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return Math.round(dipValue * scale);
	}

	/**
	 * Names a clip after the given timestamp, so 12345 becomes 12345.amr in voiceDir.
	 * createVoiceFile does the same with the current time.
	 */
	static File getVoiceFile(Chat chat, long time) {
		return new File(chat.voiceDir, time + ".amr");
	}

	static File createVoiceFile(Chat chat) {
		return new File(chat.voiceDir, System.currentTimeMillis() + ".amr");
	}

	// Sends the gift chosen for payment to the current contact.
	static void sendGift(Chat chat, Gift gift) {
		String logText = "赠送礼物:" + gift.name;
		if (Session.getInstance() != null && Session.getInstance().isOnline()) {
			try {
				// The sent message comes back from ChatManager and is appended so it shows at
				// once. ALWAYS_SCROLL keeps the list pinned to the new bottom row.
				Message msg = ChatManager.getInstance().sendGift(contact.getFullJid(), chat.pendingGift);
				chat.messages.add(msg);
				chat.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				chat.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, a null contact included, ends in an error toast instead of
				// propagating.
				GraphUiHelper.showToast(chat, "无法发送信息", true);
			}
		} else {
			GraphUiHelper.showToast(chat, "离线状态无法发送信息", true);
		}
	}

	/**
	 * Sends a media item to the current contact, but only while the session is online. The
	 * returned message is appended and the list scrolls to it.
	 */
	static void sendMedia(Chat chat, Media media) {
		if (Session.getInstance() != null && Session.getInstance().isOnline()) {
			try {
				media.setSize(10001L);
				Message msg = ChatManager.getInstance().sendMedia(contact.getFullJid(), media);
				chat.messages.add(msg);
				chat.adapter.notifyDataSetChanged();
				chat.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// A media item without an id takes the one returned in the sent message
				if (media.getId() <= 0L) {
					// The message body is parsed as the item's numeric id. The item is then added
					// to the smiley panel's image list.
					media.setId(Long.parseLong(msg.getBody()));
					chat.smileyPanel.addImage(media);
				}
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(chat, "无法发送信息", true);
			}
		} else {
			GraphUiHelper.showToast(chat, "离线状态无法发送信息", true);
		}
	}

	// Fills in sender name, avatar and date of a message before it is shown.
	static void fillMessageInfo(Chat chat, Message message) {
		try {
			// Sender and recipient are reduced to their JID usernames before any comparison below.
			message.from = JidUtils.parseJidUsername(message.getFrom());
			message.to = JidUtils.parseJidUsername(message.getTo());
			// Group messages compare the sender with the own username. Own messages take rank 0
			// and the own user info. Other messages take rank 1 and the sender's loaded info, but
			// only while nickname is unset, so each message is looked up at most once.
			if (message.isGroupChat()) {
				if (message.getFrom().equals(chat.userInfo.getUsername())) {
					message.rank = 0;
					message.nickname = chat.userInfo.getAvatar();
					if (chat.userInfo.avatar != null) {
						message.avatar = chat.userInfo.avatar;
					} else {
						message.avatar = chat.userInfo.getUsername();
					}
				} else if (message.nickname == null) {
					message.rank = 1;
					// If no user info comes back, nickname and avatar stay null, and loadAvatar
					// falls back to the default image.
					UserInfo info = Session.getInstance()
							.loadUserInfo(JidUtils.parseJidUsername(message.getFrom()), 1);
					if (info != null) {
						message.nickname = info.getAvatar();
						if (info.avatar != null) {
							message.avatar = info.avatar;
						} else {
							message.avatar = info.getUsername();
						}
					}
				}
			} else if (message.nickname == null && message.getType() != 500) {
				if (message.rank == 0) {
					message.nickname = chat.userInfo.getAvatar();
					message.avatar = chat.userInfo.getUsername();
				} else {
					message.nickname = contact.getName();
					if (contact.getNickname() != null) {
						message.avatar = contact.getNickname();
					} else {
						message.avatar = JidUtils.parseJidUsername(contact.getJid());
					}
				}
				// Only the direct-message path fills a missing date. stampText is read as
				// milliseconds since the epoch, so "1000" means one second after it. A null or
				// literal "null" stamp falls back to the current time.
				if (message.getDate() == null) {
					if (message.stampText != null && !message.stampText.equals("null")) {
						message.setDate(new Date(Long.valueOf(message.stampText).longValue()));
					} else {
						message.setDate(new Date());
					}
				}
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	static void loadAvatar(Chat chat, AvatarImageView view, Message message) {
		// Messages from the system user show the app logo instead of an avatar.
		if (message.rank == 1 && message.getFrom() != null
				&& JidUtils.parseJidUsername(message.getFrom()).equals(BicycleService.SYSTEM_USER)) {
			view.setImageResource(R.drawable.ic_launcher_logo);
		} else if (message.avatar != null) {
			String url = message.avatar;
			// An avatar that does not start with http, in any letter case, is taken as a media id
			// and turned into a media.do URL on the feed server, sized to avatarPixelSize. With id
			// 42 and size 80, the URL ends in media.do?id=42&size=80x80.
			if (!url.toLowerCase().startsWith("http")) {
				String mediaUrl = HttpUtil.getFeedUrl() + String.format("media.do?id=%s", url);
				url = mediaUrl + String.format("&size=%sx%s",
						Integer.valueOf(chat.avatarPixelSize), Integer.valueOf(chat.avatarPixelSize));
			}
			ImageLoader.getInstance().displayImage(url, view, avatarOptions);
			// The tag keeps the raw avatar value, not the built URL.
			view.setTag(message.avatar);
		} else {
			view.setImageResource(R.drawable.default_avatar);
		}
		view.setClickable(true);
		// Every avatar, including the logo and the default image, opens the sender's profile when
		// clicked.
		view.setOnClickListener(new OpenProfileListener(chat, message));
	}

	// Opens the gallery with all images of the conversation, starting at the given one.
	static void openImageGallery(Chat chat, String imageId) {
		Intent intent = new Intent(chat, ImageGalleryActivity.class);
		StringBuffer images = new StringBuffer();
		int position = 0;
		int index = 0;
		// Only type 704 messages are collected, and index counts just those, so position is the
		// image's place in the joined list. Bodies a, b, c with imageId b give "a,b,c" and
		// position 1. An id that is not found leaves position at 0, and a repeated id keeps the
		// last match.
		for (Object item : chat.messages) {
			Message message = (Message) item;
			if (message.getType() == 704) {
				if (images.length() > 0) {
					images.append(",");
				}
				images.append(message.getBody());
				// Only the comparison trims the body; the joined list keeps the body as stored.
				if (message.getBody().trim().equals(imageId)) {
					position = index;
				}
				index++;
			}
		}
		intent.putExtra("com.evtabex.bicycle.ui.IMAGES", images.toString());
		intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
		chat.startActivity(intent);
	}

	/**
	 * Sends a recorded clip at path, with the duration cut to whole seconds, so 3.9 becomes 3.
	 * Like the other senders, it needs an online session and appends the returned message.
	 */
	static void sendVoice(Chat chat, String path, float duration) {
		String logText = "发送语音:" + path;
		if (Session.getInstance() != null && Session.getInstance().isOnline()) {
			try {
				Message msg = ChatManager.getInstance().sendVoice(contact.getFullJid(), path, (int) duration);
				chat.messages.add(msg);
				chat.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				chat.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(chat, "无法发送信息", true);
			}
		} else {
			GraphUiHelper.showToast(chat, "离线状态无法发送信息", true);
		}
	}

	// Width of a voice message bubble for a clip of the given length in seconds.
	static int getVoiceBubbleWidth(int seconds) {
		if (seconds <= 2) {
			return 100;
		}
		if (seconds < 10) {
			return (seconds - 2) * 8 + 100;
		}
		if (seconds < 60) {
			return (seconds / 10 + 7) * 8 + 100;
		}
		return 204;
	}

	/**
	 * Checks network availability and the application's active flag first. Type 703 is then read
	 * as a topic invite and accepted, and type 700 as a topic application and approved. Other
	 * types do nothing.
	 */
	static void acceptTopicRequest(Chat chat, Message message) {
		if (!ConnectivityUtils.isNetworkAvailable(chat)) {
			GraphUiHelper.showToast(chat, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(chat, "当前为离线模式,无法操作", true);
		} else if (message.getType() == 703) {
			// The XML extension carries the jid and topicID values. A null parser skips the action
			// without a toast, and a missing or non-numeric topicID lands in the catch.
			XmlPullParser parser = DateTextUtils.createXmlParser(message.extensionXml);
			if (parser != null) {
				try {
					DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils
							.parsePacketExtension("x", "http://jabber.org/protocol/topic#invite", parser);
					String jid = extension.getValue("jid");
					long topicId = Long.parseLong(extension.getValue("topicID"));
					TopicManager.getInstance().acceptInvite(topicId, jid);
					GraphUiHelper.showToast(chat, "提交成功.", false);
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(chat, "操作失败，请稍后重试!", false);
				}
			}
		} else if (message.getType() == 700) {
			XmlPullParser parser = DateTextUtils.createXmlParser(message.extensionXml);
			if (parser != null) {
				try {
					DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils
							.parsePacketExtension("x", "http://jabber.org/protocol/topic#apply", parser);
					String jid = extension.getValue("jid");
					long topicId = Long.parseLong(extension.getValue("topicID"));
					TopicManager.getInstance().approveTopic(topicId, jid);
					GraphUiHelper.showToast(chat, "提交成功.", false);
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(chat, "操作失败，请稍后重试!", false);
				}
			}
		}
	}

	/**
	 * Lists the photo sources from the pick_photo_items1 array with nothing preselected, and
	 * ChatDialogListener acts on the choice. The adapter and the dialog are both built on the
	 * light theme wrapper.
	 */
	static void showPhotoSourceDialog(Chat chat) {
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(chat, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> items = ArrayAdapter.createFromResource(themeWrapper,
				R.array.pick_photo_items1, android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(items, -1, new ChatDialogListener(chat));
		builder.create().show();
	}

	/**
	 * Mirrors acceptTopicRequest with the same checks and parsing: type 703 refuses the invite and
	 * type 700 declines the application.
	 */
	static void refuseTopicRequest(Chat chat, Message message) {
		if (!ConnectivityUtils.isNetworkAvailable(chat)) {
			GraphUiHelper.showToast(chat, "当前没有网络,无法操作", true);
		} else if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(chat, "当前为离线模式,无法操作", true);
		} else if (message.getType() == 703) {
			XmlPullParser parser = DateTextUtils.createXmlParser(message.extensionXml);
			if (parser != null) {
				try {
					DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils
							.parsePacketExtension("x", "http://jabber.org/protocol/topic#invite", parser);
					String jid = extension.getValue("jid");
					long topicId = Long.parseLong(extension.getValue("topicID"));
					TopicManager.getInstance().refuseInvite(topicId, jid);
					GraphUiHelper.showToast(chat, "提交成功.", false);
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(chat, "操作失败，请稍后重试!", false);
				}
			}
		} else if (message.getType() == 700) {
			XmlPullParser parser = DateTextUtils.createXmlParser(message.extensionXml);
			if (parser != null) {
				try {
					DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils
							.parsePacketExtension("x", "http://jabber.org/protocol/topic#apply", parser);
					String jid = extension.getValue("jid");
					long topicId = Long.parseLong(extension.getValue("topicID"));
					TopicManager.getInstance().declineTopic(topicId, jid);
					GraphUiHelper.showToast(chat, "提交成功.", false);
				} catch (Exception e) {
					e.printStackTrace();
					GraphUiHelper.showToast(chat, "操作失败，请稍后重试!", false);
				}
			}
		}
	}

	/**
	 * The flag is static, so once set it stays set for every later Chat instance in the process.
	 */
	static void setNoMoreHistory() {
		noMoreHistory = true;
	}

	// Loads older messages in front of the ones already shown.
	static void loadMoreMessages(Chat chat) {
		try {
			// Passes the number of messages already loaded as the offset, so each call continues
			// where the previous pages ended.
			List list = ChatManager.getInstance().getMessages(contact.getJid(), chat.messages.size());
			if (list.size() > 0) {
				// Transcript scrolling is turned off first, so inserting rows at the top does not
				// jump the list to the bottom.
				chat.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				chat.messages.addAll(0, list);
				chat.adapter.notifyDataSetChanged();
				// Position list.size() counts the header row at 0, so it lands on the last of the
				// inserted messages, next to the old top row.
				chat.listView.setSelection(list.size());
			}
			// A batch shorter than 10, including an empty one, removes the header with its
			// load-more button, so no further loads are offered.
			if (list.size() == 0 || list.size() < 10) {
				chat.listView.removeHeaderView(chat.headerView);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(chat, "记录加载失败!", Toast.LENGTH_SHORT).show();
		}
	}

	/**************************************Messages************************************************/
	SmileyPanel smileyPanel;

	/**
	 * Switches between the text input and the hold-to-talk button and swaps the mode icon. Showing
	 * the text panel also hides the bottom panel.
	 */
	final void toggleTextPanel() {
		if (textPanel.getVisibility() == View.VISIBLE) {
			textPanel.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			modeButton.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
		} else {
			textPanel.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			modeButton.setImageResource(R.drawable.chatting_setmode_voice_btn);
			if (bottomPanel.getVisibility() == View.VISIBLE) {
				toggleBottomPanel();
			}
		}
	}

	/**
	 * Showing the bottom panel first makes the text panel visible, so the bottom panel only ever
	 * appears together with the text input. The nested call cannot recurse back, because the
	 * bottom panel is still hidden at that point.
	 */
	final void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			if (textPanel.getVisibility() == View.GONE) {
				toggleTextPanel();
			}
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * An empty field or an offline session is rejected with a toast. Otherwise the text is sent
	 * either as a comment reply or as a chat message.
	 */
	final void sendTextMessage() {
		final String content = inputEdit.getText().toString();
		if ("".equals(content)) {
			GraphUiHelper.showToast(this, "不能发送空信息", false);
			return;
		} else if (Session.getInstance() == null || !Session.getInstance().isOnline()) {
			GraphUiHelper.showToast(this, "离线状态无法发送信息", true);
			return;
		}

		try {
			// The text becomes a reply when the last message has a positive receivedTime and is
			// visible. That message supplies the comment's object id (sentTime), object type
			// (extraTag) and parent id (receivedTime).
			if (messages.size() > 0 && ((Message)messages.get(messages.size()-1)).receivedTime > 0 && 
					((Message)messages.get(messages.size()-1)).visible){
				Message parent = (Message)messages.get(messages.size()-1);

				try {
					Comment comment = new Comment();
					comment.setContent(content);
					comment.setObjectId(parent.sentTime);
					comment.setObjectType(parent.extraTag);
					comment.setParentId(parent.receivedTime);
					// The submit date is the current time in milliseconds, as text.
					comment.setSubmitDate(String.valueOf(new Date().getTime()));

					Message msg = new Message(contact.getFullJid(), (byte) 0);
					// The packet id is a random five-character string followed by -xx08. The local
					// message is saved and shown before CommentSendTask posts the comment, so it
					// appears at once.
					msg.packetId = new StringBuilder(
							StringUtils.randomString(5)).append("-xx08").toString();
					msg.setBody(content);
					msg.setFrom(parent.getTo());
					msg.rank = 0;
					msg.stampText = String.valueOf(System.
							currentTimeMillis());
					msg.extraText = msg.stampText;
					msg.status = 2;
					msg.date = new Date();
					ChatManager.getInstance().saveMessage(msg);

					messages.add(msg);
					listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					adapter.notifyDataSetChanged();

					new CommentSendTask(this, comment, msg).execute();
				} catch (Exception e){
					Toast.makeText(this, "评论回复失败！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				// Otherwise the message sent for this text (to the room for a group contact) is
				// appended to the list.
				Message msg = contact.isGroupChat() ? ChatManager.getInstance().sendRoomMessage(contact.getFullJid(), content)
						: ChatManager.getInstance().getLastMessage(contact.getFullJid(), content);
				messages.add(msg);
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				adapter.notifyDataSetChanged();
			}
			// Clearing the field, hiding the keyboard and closing the bottom panel run after both
			// branches. A failure in these steps is ignored, so the message already added stays
			// shown.
			inputEdit.setText(null);
			try {
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
				if (bottomPanel.getVisibility() == View.VISIBLE) {
					toggleBottomPanel();
				}
			} catch (Exception e) {
				e.getMessage();
			}
		} catch (Exception e) {
			e.getMessage();
			GraphUiHelper.showToast(this, "无法发送信息", true);
			return;
		}
	}
	
	
	/**************************************Messages************************************************/

	ImageButton.OnClickListener addImageListener = new ChatButtonListener(this);

	OnClickListener smileyClickListener = new MediaTagClickListener(this);

	OnLongClickListener smileyLongClickListener = new MediaLongClickListener(this);

	Gift pendingGift = null;

	/**
	 * Remembers the gift for the payment result and starts the payment screen with request code
	 * 58, which onActivityResult matches. The recipient is the current contact's account.
	 */
	protected final void startPayment(Gift gift){
		pendingGift = gift;
		Intent intent = new Intent(Chat.this, AccountPayActivity.class);
		intent.putExtra("goods", pendingGift);
		intent.putExtra("toJid", Chat.contact.getAccount());
		startActivityForResult(intent, 58);
	}

	/**
	 * Shows the contact name, reduced by parseJidUsername, as the screen title.
	 */
	final void refreshTitle() {
		setTitleText(JidUtils.parseJidUsername(contact.getName()));
	}
	private String lastIconUrl;
	/**
	 * Only records the contact's nickname as lastIconUrl when it changed, using an empty string
	 * when it is null; no image is loaded here.
	 */
	final void updateContactIcon() {
		final String url = contact.getNickname() == null ? "" : contact.getNickname();
		String logText = "update contact icon  : " + url;
		if (!url.equals(lastIconUrl)) {
			lastIconUrl = url;
		}
	}

	File voiceFile;



	private Thread recordThread;

	/**
	 * Each call starts a new thread running the shared VoiceRecordTimer; recordThread keeps only
	 * the most recent one.
	 */
	final void startLoadThread(){
		recordThread = new Thread(loadRunnable);
		recordThread.start();
	}

	private Runnable loadRunnable = new VoiceRecordTimer(this);

	/**
	 * Builds a custom toast, centered on screen, with the too-short image and a white 14-point
	 * caption on the record background.
	 */
	final void showVoiceTooShortToast() {
		Toast toast = new Toast(this);
		LinearLayout toastView = new LinearLayout(this);
		toastView.setOrientation(LinearLayout.VERTICAL);
		toastView.setPadding(20, 20, 20, 20);

		ImageView imageCodeProject = new ImageView(this);
		imageCodeProject.setImageResource(R.drawable.voice_to_short);
		TextView textView = new TextView(this);
		textView.setText("时间太短   录音失败");
		textView.setTextSize(14);
		textView.setTextColor(0xFFFFFFFF);

		toastView.addView(imageCodeProject);
		toastView.addView(textView);
		toastView.setGravity(Gravity.CENTER);
		toastView.setBackgroundResource(R.drawable.record_bg);
		toast.setView(toastView);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected void onBeemSessionStart() {
		try {

			this.userInfo = Session.getInstance().getUserInfo();
			
			Contact contact = Chat.contact;
			if (contact.isGroupChat()){
				Chat.contact = ContactService.getInstance().getGroupContact(contact.getJid());
			} else {
				Chat.contact = ContactService.getInstance().getContact(contact.getJid());	
			}
			if (Chat.contact == null){
				Chat.contact = ContactService.getInstance().findContact(contact.getJid());
			}
			// The resource is read from the placeholder built from the intent and copied onto the
			// stored contact unless it is empty.
			String resource = contact.getResource();
			if (Chat.contact == null){
				Chat.contact = contact;
			}
			if (!"".equals(resource)){
				Chat.contact.setResource(resource);
			}

			// The same listener is added for presence and chat events; onServiceUnbound removes it
			// from both.
			ContactService.getInstance().addPresenceListener(dataListener);
			ChatManager.getInstance().addEventListener(dataListener);
			ChatManager.getInstance().connect(Chat.contact.getJid());
			// The input footer is hidden when the contact is oneself.
			if (Chat.contact.isSelf()) {
				findViewById(R.id.chat_footer).setVisibility(View.GONE);
			} else {
				findViewById(R.id.chat_footer).setVisibility(View.VISIBLE);
			}

			refreshTitle();
			updateContactIcon();

			// The list is rebuilt from offset 0 on every session start. With fewer than 10 stored
			// messages the load-more header is removed; otherwise it is made visible.
			messages.clear();
			List list = ChatManager.getInstance().getMessages(Chat.contact.getJid(), 0);
			messages.addAll(list);
			adapter.notifyDataSetChanged();
			if (list.size() < 10) {
				listView.removeHeaderView(headerView);
			} else {
				headerView.setVisibility(View.VISIBLE);
			}
			// Cancels the notification whose id is the hash code of the contact's bare JID.
			notificationManager.cancel(StringUtils.parseBareAddress(contact.getJid()).hashCode());

			// The smiley panel receives the gift list from getDeviceList and the saved media list
			// from MediaManager.
			smileyPanel.setGiftList(Session.getInstance().getDeviceList());
			smileyPanel.setImagesList(MediaManager.getInstance().getMediaList());

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "记录加载失败!", Toast.LENGTH_SHORT).show();

		}

	}

	@Override
	protected void onServiceUnbound() {
		try {
			ContactService.getInstance().removePresenceListener(dataListener);
			ChatManager.getInstance().removeEventListener(dataListener);
		} catch (Exception e) {
			e.getMessage();
		}
	}

	Dialog recordDialog;
	private ImageView recordImage;

	/**
	 * Must run before updateVoiceLevelImage, which draws into the recordImage found here. The
	 * dialog is fullscreen and has no title.
	 */
	final void showRecordDialog() {
		// 录音过程中的文字提示窗口
		recordDialog = new Dialog(this, R.style.DialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏显示
		recordDialog.setContentView(R.layout.voice_rcd_hint_window);
		recordImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);

		recordDialog.show();
	}

	static int voiceStateRecording = 1;
	static int voiceStateIdle = 0;

	static int voiceStateStart = 1;
	static int voiceStateStop = 2;
	static int voiceStateNone = 0;
	static float voiceLevelOffset = 0F;

	/**
	 * Static recording state shared across instances: amplitude is read by updateVoiceLevelImage
	 * to choose the level frame.
	 */
	static double amplitude = 0;
	static boolean noMoreHistory = false;

	/**
	 * Chooses one of fourteen record_animate frames from amplitude. Below 200 shows frame 01 and
	 * above 28000 shows frame 14. A value of 3000 falls in the 1600 to 3200 band and shows frame
	 * 05.
	 */
	final void updateVoiceLevelImage() {
		if (amplitude < 200.0) {
			recordImage.setImageResource(R.drawable.record_animate_01);
		} else if (amplitude > 200.0 && amplitude < 400) {
			recordImage.setImageResource(R.drawable.record_animate_02);
		} else if (amplitude > 400.0 && amplitude < 800) {
			recordImage.setImageResource(R.drawable.record_animate_03);
		} else if (amplitude > 800.0 && amplitude < 1600) {
			recordImage.setImageResource(R.drawable.record_animate_04);
		} else if (amplitude > 1600.0 && amplitude < 3200) {
			recordImage.setImageResource(R.drawable.record_animate_05);
		} else if (amplitude > 3200.0 && amplitude < 5000) {
			recordImage.setImageResource(R.drawable.record_animate_06);
		} else if (amplitude > 5000.0 && amplitude < 7000) {
			recordImage.setImageResource(R.drawable.record_animate_07);
		} else if (amplitude > 7000.0 && amplitude < 10000.0) {
			recordImage.setImageResource(R.drawable.record_animate_08);
		} else if (amplitude > 10000.0 && amplitude < 14000.0) {
			recordImage.setImageResource(R.drawable.record_animate_09);
		} else if (amplitude > 14000.0 && amplitude < 17000.0) {
			recordImage.setImageResource(R.drawable.record_animate_10);
		} else if (amplitude > 17000.0 && amplitude < 20000.0) {
			recordImage.setImageResource(R.drawable.record_animate_11);
		} else if (amplitude > 20000.0 && amplitude < 24000.0) {
			recordImage.setImageResource(R.drawable.record_animate_12);
		} else if (amplitude > 24000.0 && amplitude < 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_13);
		} else if (amplitude > 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_14);
		}
	}

	/**
	 * Receives the messages that stop recording. mainHandler, below, separately runs image loading
	 * and the gift send after payment.
	 */
	Handler handler = new RecordStopHandler(this);

	final Handler mainHandler = new Handler();

	/**
	 * Set when a context menu opens and read when one of its items is chosen.
	 */
	private Message selectedMessage1;
	
	
	/**************************************Gallery************************************************/

	private ProgressDialog progressDialog;

	/**
	 * Request code 2 delivers the picked image to onActivityResult. When no picker app exists, a
	 * toast is shown instead.
	 */
	protected final void pickPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getString(R.string.strSelectPhotoApp)), 2);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Creates an empty MediaStore image entry and asks the camera to write into it; request code 1
	 * reads that entry back.
	 */
	protected final void capturePhoto() {
		try {
			captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			startActivityForResult(intent, 1);		
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Accuracy changes are ignored; only onSensorChanged acts on the sensor.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * The last proximity reading, compared with the sensor's maximum range.
	 */
	float lightValue;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 2:
		case 1:
			try {
				// A capture uses the prepared captureUri. A pick, or a capture without that uri,
				// uses the returned intent's data.
				imageUri = requestCode == 1 && captureUri != null ? captureUri : data.getData();
				if (imageUri == null) {
					GraphUiHelper.showToast(this, "无法获取图片地址!", false);
				} else {
					String logText = "图片地址:" + imageUri.toString();
					// Loading and sending run as an ImageMediaLoader posted to the main handler,
					// with MediaResultHandler receiving the outcome.
					ImageMediaLoader depends = new ImageMediaLoader(this, new MediaResultHandler(this), imageUri);
					mainHandler.post(depends);
				}	   
				
			} catch(Exception e){
				e.printStackTrace();
			}
			break;
			
		// A successful payment is followed, after a 500 ms delay, by ServiceWaiter on the main
		// handler, which sends pendingGift; it must still be non-null here.
		case 58:
			String msg = "支付成功:" + pendingGift.name;
			mainHandler.postDelayed(new ServiceWaiter(this), 500);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if(bottomPanel.getVisibility() == View.VISIBLE) {
			toggleBottomPanel();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 上下文菜单响应计划
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Acts only while a message was selected by onCreateContextMenu.
		if (selectedMessage1 != null) {
			switch (item.getItemId()) {
			case R.id.message_list_context_menu_del:
				try {
					// The delete item passes the message to ChatManager.sendMessage and then drops
					// it from the list. On failure the message stays listed and a toast is shown.
					ChatManager.getInstance().sendMessage(selectedMessage1);
					messages.remove(selectedMessage1);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "删除操作失败!", Toast.LENGTH_SHORT)
					.show();
				}
				return true;

			case R.id.message_list_context_menu_copy:

				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(selectedMessage1.getBody());
				return true;
			case R.id.message_list_context_menu_resend:
				// Resend applies only to own messages, that is, rank 0.
				if (selectedMessage1.rank == 0) {
					ChatManager.getInstance()
					.retrySend(selectedMessage1);
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Wires up views and listeners only; contact and messages are loaded later, in
		// onBeemSessionStart.
		super.onCreate(savedInstanceState);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		PreferenceManager.getDefaultSharedPreferences(this);

		// In landscape, the window pans instead of resizing when the keyboard opens.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		
		// The avatar size becomes 40 dp in pixels, overriding the field's default.
		avatarPixelSize = GraphUiHelper.dpToPx(this, 40.0F);
		
		setContentView(R.layout.chatting);

		setupIconListener();

		View buttonContainer = findViewById(R.id.ButtonContainer);
		if (buttonContainer != null) {
			buttonContainer.setOnClickListener(new ChatContactClickListener(this));
		}

		ImageView buttonIcon = (ImageView) findViewById(R.id.ButtonIcon);
		if (buttonIcon != null) {
			buttonIcon.setImageResource(R.drawable.extension_qrcode_more);
			buttonIcon.setVisibility(View.VISIBLE);
		}

		listView = (ListView) findViewById(R.id.chat_messages);
		registerForContextMenu(listView);
		// The header holds the load-more button. It is added before setAdapter, which older
		// ListView versions require.
		headerView = inflater.inflate(headerLayoutId, null);
		listView.addHeaderView(headerView);
		OnClickListener loadListener = new ChatActionListener(this); 
		headerView.findViewById(R.id.chatting_msg_more_btn).setOnClickListener(loadListener);
		listView.setAdapter(adapter);
		
		inputEdit = (EditText) findViewById(R.id.chatting_content_et);
		inputEdit.setOnEditorActionListener(this);
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		inputEdit.requestFocus();
		sendButton = (Button) findViewById(R.id.chatting_send_btn);
		sendButton.setOnClickListener(new ChatSendClickListener(this));

		bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setImageAddClickListener(addImageListener);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		smileyPanel.setImageOnLongClickListener(smileyLongClickListener);
		smileyPanel.setMode(2);

		textPanel = findViewById(R.id.text_panel_ll);

		modeButton = (ImageButton) findViewById(R.id.chatting_mode_btn);
		modeButton.setOnClickListener(new ChatTextPanelToggleListener(this));

		findViewById(R.id.chatting_attach_btn).setOnClickListener(new ChatBottomPanelToggleListener(this));

		voiceButton = (Button) findViewById(R.id.voice_record_bt);
		voiceButton.setOnTouchListener(new VoiceRecordTouchListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage(getString(R.string.strLoading));
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);

		// Presence bitmaps keyed by numeric codes; 500 and 600 share the online icon.
		statusIcons.put(500,
				BitmapFactory.decodeResource(getResources(),
						android.R.drawable.presence_online));
		statusIcons.put(600,
				BitmapFactory.decodeResource(getResources(),
						android.R.drawable.presence_online));
		statusIcons.put(300,
				BitmapFactory.decodeResource(getResources(),
						android.R.drawable.presence_away));
		statusIcons.put(400,
				BitmapFactory.decodeResource(getResources(),
						android.R.drawable.presence_busy));
		statusIcons.put(100,
				BitmapFactory.decodeResource(getResources(),
						android.R.drawable.presence_offline));
		statusIcons.put(200,
				BitmapFactory.decodeResource(getResources(),
						R.drawable.status_requested));


		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// The proximity sensor found here is registered in onResume and unregistered in onPause.
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	/**
	 * 创建长按菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info != null) {
			// The position includes header rows, so it is shifted and then clamped. The header row
			// itself gives -1 and maps to 0; a position past the end maps to the last message.
			int index = info.position - listView.getHeaderViewsCount();
			if (messages.size() > 0 && index >= messages.size()) {
				index = messages.size() - 1;
			}
			if (index < 0) {
				index = 0;
			}
			selectedMessage1 = (Message) messages.get(index);
			menu.setHeaderTitle(contact.getName());
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.messagelist_context, menu);
			MenuItem menuItem = menu
					.findItem(R.id.message_list_context_menu_resend);
			// Resend is shown only for messages whose isFeatured is true.
			if (selectedMessage1.isFeatured()) {
				menuItem.setVisible(true);
			} else {
				menuItem.setVisible(false);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		com.actionbarsherlock.view.MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.chat, menu);
		return true;
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static contact along with the screen.
		Chat.contact = null;
	}

	@Override
	public boolean onEditorAction(TextView view, int action, KeyEvent event) {
		// Only the send action from the input field is consumed; other actions return false so
		// default handling continues.
		if (view == inputEdit && action == EditorInfo.IME_ACTION_SEND) {
			sendTextMessage();
			return true;
		}
		return false;
	} 

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so the next onResume builds contact from the new data.
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(
			com.actionbarsherlock.view.MenuItem item) {
		// Deleting the record calls ChatManager.disconnect for the contact and clears the shown
		// list.
		if (item.getItemId() == R.id.chat_menu_del_record) {
			try {
				ChatManager.getInstance().disconnect(Chat.contact.getJid());
				messages.clear();
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "删除操作失败!", Toast.LENGTH_SHORT).show();
			}
			return true;
		}else if (item.getItemId() == R.id.chat_menu_speak_switch) {
			// Toggles between in-call and normal audio mode, then falls through to super.
			// onPrepareOptionsMenu shows the matching icon and title the next time the menu is
			// prepared.
			if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	protected void onPause() {
		super.onPause();
		Chat.contact = null;

		// The listener is removed so that no readings arrive while the screen is paused.
		sensorManager.unregisterListener(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		com.actionbarsherlock.view.MenuItem item = menu
				.findItem(R.id.chat_menu_speak_switch);
		if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
			item.setIcon(R.drawable.menu_speak_on);
			item.setTitle(R.string.chat_menu_speak_on);
		} else {
			item.setIcon(R.drawable.menu_speak_off);
			item.setTitle(R.string.chat_menu_speak_off);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		String logText = "onResume JID:" + getIntent().getData();
		// A new Contact is built from the intent's data URI on each resume; onBeemSessionStart
		// then replaces it with the stored contact.
		Chat.contact = new Contact(getIntent().getData());

		// 为距离传感器注册监听器
		sensorManager.registerListener(this,
				proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL); // 普通速度
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reading exactly equal to the sensor's maximum range selects normal mode; any other
		// reading switches to in-call mode. The float comparison is exact.
		lightValue = event.values[0];
		String logText = "-->  " + lightValue + "  |  " + proximitySensor.getMaximumRange();
		if (lightValue == proximitySensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);

		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}

	}

}
