/*
 * Shows one item (a feed post, point of interest, topic or media entry) in a header above a
 * pull-to-refresh list of its comments, with an input box for posting comments and replies.
 * onCreate reads the item from the intent extras, fills the header, and calls refresh, which
 * starts a CommentLoadTask that fills the adapter and reports back through onFirstLoadComplete or
 * onLoadMoreComplete. The static helpers take the activity and a raw list position, then subtract
 * the list's header count to find the comment in the adapter. The input field's tag holds the
 * comment being replied to; replyToComment sets it, and sendComment and onKeyDown read and clear
 * it.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.LoadListener;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedDetail extends MyActivity implements LoadListener,PullDownListener{
	PullToRefreshListView listView;
	CommentListAdapter adapter;
	BicycleApplication app;
	private LayoutInflater inflater;
	private View headerView;
	/**
	 * The one comment load in flight; refresh and loadMore replace it only when it is not RUNNING,
	 * so two loads never fill the adapter at once.
	 */
	private CommentLoadTask loadTask;
	/**
	 * Current user's id, read from Session in onCreate and compared with owner ids in
	 * showCommentOptions.
	 */
	String userId;
	private LinearLayout bottomPanel;
	private SmileyPanel smileyPanel;
	EditText inputText;
	Button sendButton;
	/**
	 * onCreate's else-if chain sets at most one of feed, poi, topic and media; the one set decides
	 * the header and the object type of new comments.
	 */
	Feed feed;
	PointOfInterest poi;
	Topic topic;
	Media media;
	/**
	 * Id the comments are loaded for: feed key, poi id, topic create time, media id, or the raw
	 * "feedId" extra; it stays 0 when no extra matches.
	 */
	long feedId;
	/**
	 * Date-only formatter for the default locale, so header times show no clock time.
	 */
	private DateFormat dateFormat = DateFormat.getDateInstance();

	View.OnClickListener smileyClickListener = new EmojiInsertListener(this);

	/**
	 * Turns the next send into a reply; with one list header, tapped position 3 maps to adapter
	 * index 2.
	 */
	static void replyToComment(FeedDetail detail, int position) {
		// list positions include the header view
		Comment comment = (Comment) detail.adapter.getItem(position - ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount());
		// The tag marks reply mode; sendComment copies parent fields from it, and onKeyDown or a
		// successful send clears it.
		detail.inputText.setTag(comment);
		detail.inputText.setHint("回复" + comment.username);
		// The field takes focus first so that showSoftInput has a focused view to open the
		// keyboard for.
		detail.inputText.requestFocusFromTouch();
		((InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(detail.inputText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Builds a light-themed chooser whose entries depend on who owns the item and the comment.
	 */
	static void showCommentOptions(FeedDetail detail, int position) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(detail, android.R.style.Theme_Light);
		Comment comment = (Comment) detail.adapter.getItem(position - ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount());
		// Labels and actions are parallel lists; the dialog listener maps the chosen row index to
		// the resource id at the same index.
		List<Integer> actions = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		// only the owner of the post or of the comment may delete it
		if (detail.feed != null && (detail.feed.author.equals(detail.userId) || comment.getJid().equals(detail.userId))) {
			labels.add(detail.getResources().getString(R.string.app_delete));
			actions.add(Integer.valueOf(R.string.app_delete));
		}
		// For a point of interest the owner id compared is poi.address.
		if (detail.poi != null && (detail.poi.address.equals(detail.userId) || comment.getJid().equals(detail.userId))) {
			labels.add(detail.getResources().getString(R.string.app_delete));
			actions.add(Integer.valueOf(R.string.app_delete));
		}
		// Reply, copy and user entries are always added, in that order, after any delete entry.
		labels.add(detail.getResources().getString(R.string.app_reply));
		actions.add(Integer.valueOf(R.string.app_reply));
		labels.add(detail.getResources().getString(R.string.app_copy));
		actions.add(Integer.valueOf(R.string.app_copy));
		labels.add(detail.getResources().getString(R.string.app_user));
		actions.add(Integer.valueOf(R.string.app_user));
		ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(wrapper, android.R.layout.simple_list_item_1, labels);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setTitle(R.string.strSelect_op);
		// -1 leaves no row preselected; the listener also receives the original list position so
		// it can find the comment again.
		builder.setSingleChoiceItems(optionAdapter, -1, new CommentDialogListener(detail, actions, position));
		builder.create().show();
	}

	/**
	 * Deletes on the server first, then locally.
	 */
	static void deleteComment(FeedDetail detail, int position) {
		Comment comment = (Comment) detail.adapter.getItem(position - ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount());
		try {
			CommentManager.getInstance().deleteComment(comment.getCommentId());
			// Runs only if the server call returned normally; on any exception the comment stays
			// in the list and a toast is shown.
			detail.adapter.remove(comment);
		} catch (Exception e) {
			Toast.makeText(detail, "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Copies one comment's text to the clipboard; any exception is caught and the user sees no
	 * message.
	 */
	static void copyComment(FeedDetail detail, int position) {
		try {
			Comment comment = (Comment) detail.adapter.getItem(position
					- ((ListView) detail.listView.getRefreshableView()).getHeaderViewsCount());
			((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).setText(comment.getContent());
			Toast.makeText(detail, "已复制到剪切板.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			String tag = TAG;
			e.getLocalizedMessage();
		}
	}

	/**
	 * Posts the input text as a new comment or reply on the calling thread and adds it to the top
	 * of the list.
	 */
	static void sendComment(FeedDetail detail) {
		String content = detail.inputText.getText().toString();
		// Only an exactly empty string is rejected; text of spaces alone is sent.
		if (content.equals("")) {
			Toast.makeText(detail, "内容不能为空！", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Disabled while the blocking call runs so a second tap cannot post twice; the finally
			// block re-enables it on success and failure.
			detail.sendButton.setEnabled(false);
			Comment comment = new Comment();
			comment.setContent(content);
			// Target is chosen in the order feed, poi, topic, media; a topic is keyed by its
			// create time, matching the feedId onCreate derives.
			if (detail.feed != null) {
				comment.setObjectId(detail.feed.getFeedKey());
				comment.setObjectType("feed");
			} else if (detail.poi != null) {
				comment.setObjectId(detail.poi.getPoiId());
				comment.setObjectType("poi");
			} else if (detail.topic != null) {
				comment.setObjectId(detail.topic.getCreateTime());
				comment.setObjectType("topic");
			} else if (detail.media != null) {
				comment.setObjectId(detail.media.getId());
				comment.setObjectType("media");
			}
			// a tagged input field means this is a reply to that comment
			if (detail.inputText.getTag() != null) {
				Comment replyTo = (Comment) detail.inputText.getTag();
				comment.setParentId(replyTo.getCommentId());
				comment.parentJid = replyTo.getJid();
				comment.parentUsername = replyTo.username;
				comment.parentAvatarId = replyTo.avatarId;
			}
			comment.setJid(detail.app.getUserInfo().getUserId());
			// Submit time is milliseconds since the epoch written as a decimal string.
			comment.setSubmitDate(String.valueOf(new Date().getTime()));
			// If addComment throws, nothing below runs: the text and the reply tag stay so the
			// user can resend.
			long id = CommentManager.getInstance().addComment(comment);
			detail.inputText.setText("");
			comment.setCommentId(id);
			comment.avatarId = detail.app.getUserInfo().getNickname();
			comment.username = detail.app.getUserInfo().getUsername();
			// Prepended so the newest comment shows first, before the loaded ones.
			detail.adapter.prepend(comment);
			detail.adapter.notifyDataSetChanged();
			// Reply mode ends only after a successful post.
			detail.inputText.setTag(null);
			InputMethodManager manager = (InputMethodManager) detail.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Checks for a focused view before asking for its window token, since getCurrentFocus
			// can return null.
			if (manager.isActive() && detail.getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(detail.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			Toast.makeText(detail, "提交失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			detail.sendButton.setEnabled(true);
		}
	}

	/**
	 * Shows or hides the bottom panel; onBackPressed uses it to close an open panel.
	 */
	final void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the header and media grid from feed; any exception stops filling partway and leaves
	 * the rest as laid out.
	 */
	final void showFeed() {
		try {
			setTitleText("动态");
			((TextView) headerView.findViewById(R.id.TextViewNickName)).setText(feed.username);
			((TextView) headerView.findViewById(R.id.TextViewPublishWord)).setText(Feed.describeFeed(feed));
			// A draft has no server timestamp yet; its time is left blank, as FeedListAdapter does.
			if (feed.getExtra() != null && !feed.getExtra().equals("null")) {
				((TextView) headerView.findViewById(R.id.TextViewTime)).setText(dateFormat.format(new Date(Long.parseLong(feed.getExtra()))));
			}
			// The author is a jid; only its username part is passed to the avatar view.
			String username = JidUtils.parseJidUsername(feed.getAuthor());
			AvatarImageView imageView = (AvatarImageView) headerView.findViewById(R.id.ImageViewUserIcon);
			imageView.setAvatar(username);
			TextView contentView = (TextView) findViewById(R.id.feed_content_title);
			if (feed.content != null && !feed.content.equals("null")) {
				contentView.setText(feed.content);
				// The long-press listener is attached only when there is content text.
				contentView.setOnLongClickListener(new FeedDetailLongPressListener(this));
			} else {
				contentView.setVisibility(View.GONE);
			}
			TextView timeView = (TextView) findViewById(R.id.feed_content_summary);
			if (feed.title != null && !feed.title.equals("null")) {
				timeView.setText(feed.title);
			} else {
				timeView.setVisibility(View.GONE);
			}
			View feedMediaContainer = findViewById(R.id.feedMediaContainer);
			// A null or empty media list hides the whole media container.
			if (feed.medias == null || feed.medias.size() == 0) {
				feedMediaContainer.setVisibility(View.GONE);
			} else {
				feedMediaContainer.setVisibility(View.VISIBLE);
		
				NoScrollGridView mediaGrid = (NoScrollGridView) findViewById(R.id.feed_image_grids);
				FeedImageGridAdapter mediaAdapter = new FeedImageGridAdapter(getApplicationContext());
				mediaGrid.setGravity(Gravity.CENTER);
				mediaGrid.setHorizontalSpacing(5);
				mediaGrid.setVerticalSpacing(5);
				// Three or more items use 4 columns, fewer use 2; for example 5 photos give a
				// 4-column grid and 2 photos a 2-column grid.
				if (feed.medias.size() > 2) {
					mediaGrid.setNumColumns(4);
					float gap = getResources().getDimension(R.dimen.feed_item_margin_left);
					// Column width is the screen width minus both margins, divided by the column
					// count; with a 1080 px screen and 30 px margins that is (1080 - 30 - 30) / 4
					// = 255 px, used as the square cell size.
					int width = (GraphUiHelper.getScreenWidth(this) - (int) gap - getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right)) / 4;
					mediaGrid.setColumnWidth(width);
					mediaAdapter.setSize(width, width);
				} else {
					mediaGrid.setNumColumns(2);
					float gap = getResources().getDimension(R.dimen.feed_item_margin_left);
					int width = (GraphUiHelper.getScreenWidth(this) - (int) gap - getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right)) / 2;
					mediaGrid.setColumnWidth(width);
					mediaAdapter.setSize(width, width);
				}
				mediaAdapter.addMediaUrls(feed.medias);
		
				mediaGrid.setAdapter(mediaAdapter);
				mediaGrid.setOnItemClickListener(new AttachmentItemClickListener(this));
			}
		} catch (Exception e) {
			// Errors are only printed; the activity stays open with whatever header was already
			// set.
			e.printStackTrace();
		}
	
	}

	/**
	 * Copies the feed content or the poi description; for a topic or media nothing is copied, yet
	 * the toast still appears.
	 */
	static void copyContent(FeedDetail detail) {
		try {
			ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
			if (detail.feed != null) {
				clipboard.setText(detail.feed.getContent());
			} else if (detail.poi != null) {
				clipboard.setText(detail.poi.getDescription());
			}
			Toast.makeText(detail, "已复制到剪切板.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			String tag = TAG;
			e.getLocalizedMessage();
		}
	}


	/**
	 * Only stops the pull indicator; the list mode is left unchanged.
	 */
	@Override
	public final void onRefreshComplete(boolean success) {
		listView.onRefreshComplete();

	}

	/**
	 * Starts a paged load unless one is already running.
	 */
	@Override
	public final void loadMore() {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new CommentLoadTask(feedId, 2);
			// Offset is the number of comments already shown; with 20 loaded, the next page starts
			// at 20.
			loadTask.setOffset(adapter.getCount());
			loadTask.setAdapter(adapter);
			loadTask.setListener(this);
			loadTask.execute();
		}
	}

	@Override
	public final void onLoadMoreComplete(boolean success) {
		// On failure the mode is not changed, so the user can pull again to retry.
		listView.onRefreshComplete();
		if (success) {
			// After load-more succeeds, pulling is disabled. The end footer is added only if at
			// least one comment exists, while onFirstLoadComplete adds it unconditionally.
			listView.setMode(Mode.DISABLED);
			if (adapter.getCount() > 0) {
				View view = LayoutInflater.from(FeedDetail.this).inflate(R.layout.pulldown_footer, null);
				((TextView)view.findViewById(R.id.pulldown_footer_text)).setText("全部加载完");
				((ListView)listView.getRefreshableView()).addFooterView(view);
			}
		}
		
	}

	/**
	 * First page finished; on success pulling stops and an end footer is always added, even with
	 * no comments.
	 */
	@Override
	public final void onFirstLoadComplete(boolean success) {
		 
		listView.onRefreshComplete();
		if (success) {
			// DISABLED turns off both pull gestures, so no further refresh or load-more can be
			// started by pulling.
			listView.setMode(Mode.DISABLED);
			View view = LayoutInflater.from(FeedDetail.this).inflate(R.layout.pulldown_footer, null);
			((TextView)view.findViewById(R.id.pulldown_footer_text)).setText("全部加载完");
			((ListView)listView.getRefreshableView()).addFooterView(view);
		}

	}

	/**
	 * Loads from the start: unlike loadMore, no offset is set.
	 */
	@Override
	public final void refresh() {
		if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			loadTask = new CommentLoadTask(feedId, 1);
			loadTask.setAdapter(adapter);
			loadTask.setListener(this);
			loadTask.execute();
		}
	}
	
	/**
	 * Back first closes an open bottom panel; only a second press leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			toggleBottomPanel();
		} else {
			super.onBackPressed();
		}
	}

	static String TAG = "FeedDetail";

	/**
	 * Wires the list and input, picks the item from the intent, then draws its header and starts
	 * the comment load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.feed_detail);
		setupIconListener();
		setTitleText("动态");
		// Inflated with no parent; the list will own it as a header.
		headerView = LayoutInflater.from(this).inflate(R.layout.personinfo, null); 
		// The header is added before setAdapter, which older ListView versions require; the
		// position helpers subtract this header.
		listView = (PullToRefreshListView) findViewById(R.id.ptr_list);
		((ListView) listView.getRefreshableView()).addHeaderView(headerView, null, false);
		((ListView) listView.getRefreshableView()).setCacheColorHint(0);
		// Both pull directions stay enabled until a load succeeds and a completion callback
		// disables them.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new FeedDetailRefreshListener(this));
		adapter = new CommentListAdapter(this);
		((ListView) listView.getRefreshableView()).setAdapter(adapter);
		((ListView) listView.getRefreshableView()).setOnItemClickListener(new CommentClickListener(this));
		((ListView) listView.getRefreshableView()).setOnItemLongClickListener(new CommentLongClickListener(this));
		app = (BicycleApplication) getApplication();
		// Extras are checked in this order and only the first one present is used.
		if (getIntent().hasExtra("feed")) {
			feed = getIntent().getParcelableExtra("feed");
			if (feed != null) {
				feedId = feed.getFeedKey();

			}
		} else if (getIntent().hasExtra("poi")) {
			poi = (PointOfInterest) getIntent().getParcelableExtra("poi");
			if (poi != null) {
				feedId = poi.getPoiId();
			}
		} else if (getIntent().hasExtra("feedId")) {
			feedId = getIntent().getLongExtra("feedId", 0);
		} else if (getIntent().hasExtra("topic")) {
			topic = (Topic)getIntent().getParcelableExtra("topic");
			feedId = topic.getCreateTime();
		} else if (getIntent().hasExtra("media")) {
			media = (Media)getIntent().getParcelableExtra("media");
			feedId = media.getId();
		}
		inputText = (EditText) findViewById(R.id.input);
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new FeedDetailActionListener(this));
		inputText.addTextChangedListener(new SendButtonWatcher(this));
		bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setMode(1);
		smileyPanel.setItemOnClickListener(smileyClickListener);
		findViewById(R.id.switchButton).setOnClickListener(new FeedDetailButtonListener(this));
		// Read after layout setup, before any branch that may compare ownership.
		userId = Session.getInstance().getUserInfo().getUserId();
		// Exactly one branch draws a header; feed, poi, topic and media each start a comment
		// refresh right away.
		if (feed != null) {
				showFeed();
				refresh();
		} else if (poi != null) {
			try {
				setTitleText("兴趣点详细信息");
				((TextView) headerView.findViewById(R.id.TextViewNickName)).setText(poi.username);
				
				((TextView) headerView.findViewById(R.id.TextViewPublishWord)).setText(poi.getTrafficStringRes());
				((TextView) headerView.findViewById(R.id.TextViewTime)).setText(dateFormat.format(new Date(poi.createdTime)));
				// The avatar is set only when avatarId is non-null, but the name passed comes from
				// poi.address.
				if (poi.avatarId != null) {
					String username = JidUtils.parseJidUsername(poi.address);
					AvatarImageView imageView = (AvatarImageView)headerView.findViewById(R.id.ImageViewUserIcon);
					imageView.setAvatar(username);
				}
				TextView contentView = (TextView) findViewById(R.id.feed_content_title);
				if (poi.title != null && !poi.title.equals("null")) {
					contentView.setText(poi.title);
				} else {
					contentView.setVisibility(View.GONE);
				}
				TextView timeView = (TextView) findViewById(R.id.feed_content_summary);
				if (poi.description != null && !poi.description.equals("null")) {
					timeView.setText(poi.description);
				} else {
					timeView.setVisibility(View.GONE);
				}
				View feedMediaContainer = findViewById(R.id.feedMediaContainer);
				if (poi.mediaList == null || poi.mediaList.size() == 0) {
					feedMediaContainer.setVisibility(View.GONE);
				} else {
					feedMediaContainer.setVisibility(View.VISIBLE);
			
					NoScrollGridView mediaGrid = (NoScrollGridView) findViewById(R.id.feed_image_grids);
					FeedImageGridAdapter mediaAdapter = new FeedImageGridAdapter(getApplicationContext());
					mediaGrid.setGravity(Gravity.CENTER);
					mediaGrid.setHorizontalSpacing(5);
					mediaGrid.setVerticalSpacing(5);
					if (poi.mediaList.size() > 2) {
						mediaGrid.setNumColumns(4);
						float gap = getResources().getDimension(R.dimen.feed_item_margin_left);
						int width = (GraphUiHelper.getScreenWidth(this) - (int) gap - getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right)) / 4;
						mediaGrid.setColumnWidth(width);
						mediaAdapter.setSize(width, width);
					} else {
						mediaGrid.setNumColumns(2);
						float gap = getResources().getDimension(R.dimen.feed_item_margin_left);
						int width = (GraphUiHelper.getScreenWidth(this) - (int) gap - getResources().getDimensionPixelSize(R.dimen.feed_item_margin_right)) / 2;
						mediaGrid.setColumnWidth(width);
						mediaAdapter.setSize(width, width);
					}
					mediaAdapter.addMediaUrls(poi.mediaList);
			
					mediaGrid.setAdapter(mediaAdapter);
					mediaGrid.setOnItemClickListener(new PoiGalleryItemClickListener(this));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			refresh();
		} else if (topic != null) {
			try {
				// Falls back to a fixed title when the topic's country is null.
				setTitleText(topic.getCountry() != null ? topic.getCountry() : "主题评论");
				((TextView) headerView.findViewById(R.id.TextViewNickName)).setText(topic.getCountry());
				((TextView) headerView.findViewById(R.id.TextViewTime)).setText(dateFormat.format(new Date(Long.parseLong(topic.getRegion()))));
				// Uses the cover value as avatar name, or avatarId when cover is null.
				String username = topic.getCover();
				if (username == null) {
					username = topic.avatarId;
				}
				AvatarImageView imageView = (AvatarImageView) headerView.findViewById(R.id.ImageViewUserIcon);
				imageView.setAvatar(username);
				TextView contentView = (TextView) findViewById(R.id.feed_content_title);
				if (topic.getZipCode() != null && !topic.getZipCode().equals("null")) {
					contentView.setText(topic.getZipCode());
					contentView.setOnLongClickListener(new FeedDetailHoldListener(this));
				} else {
					contentView.setVisibility(View.GONE);
				}
	         TextView summaryView = (TextView) findViewById(R.id.feed_content_summary);
	         summaryView.setVisibility(View.GONE);
				View feedMediaContainer = findViewById(R.id.feedMediaContainer);
				feedMediaContainer.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			refresh();
		} else if (media != null) {
			try {
				setTitleText("评论");
				((TextView) headerView.findViewById(R.id.TextViewNickName)).setText(media.username);
				((TextView) headerView.findViewById(R.id.TextViewPublishWord)).setText("照片");
				((TextView) headerView.findViewById(R.id.TextViewTime)).setText(dateFormat.format(new Date(Long.parseLong(media.getNote()))));
				// The image url comes from the uri, then the source, then a server thumbnail url.
				String url = null;
				if (media.getUri() != null) {
					url = media.getUri().toString();
				} else {
					url = media.getSource();
				}
				// The thumbnail is requested square at 54 dp; at density 2 that is 108 by 108 px,
				// formatted with the media id.
				if (url == null && media.getId() > 0) {
		            int w = GraphUiHelper.dpToPx(this, 54);
					url = HttpUtil.getFeedUrl() + String.format(HttpUtil.thumbnailUrlFormat, media.getId(), w, w);
				}
				AvatarImageView imageView = (AvatarImageView) headerView.findViewById(R.id.ImageViewUserIcon);
				ImageLoader.getInstance().displayImage(url, imageView, CacheImageView.DISPLAY_OPTIONS);
				TextView contentView = (TextView) findViewById(R.id.feed_content_title);
				if (media.getThumbnail() != null && !media.getThumbnail().equals("null")) {
					contentView.setText(media.getThumbnail());
				} else {
					contentView.setVisibility(View.GONE);
				}
				TextView summaryView = (TextView) findViewById(R.id.feed_content_summary);
				if (media.getLocation() != null && !media.getLocation().equals("null")) {
					summaryView.setText(media.getLocation());
				} else {
					summaryView.setVisibility(View.GONE);
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			refresh();
		} else {
			// Only an id is known, so the item itself must be fetched before anything can be
			// shown.
			if (feedId > 0) {
				// The comments group is hidden while FeedDetailLoadTask loads the item.
				findViewById(R.id.commentsViewGroup).setVisibility(View.GONE);
				new FeedDetailLoadTask(this).execute();
			} else {
				// With no usable id the activity closes at once.
				Toast.makeText(this, "无法加载数据", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Back while replying cancels the reply instead of leaving the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
           // A non-null tag means reply mode was set by replyToComment.
           if (inputText.getTag() != null) {
               inputText.setTag(null);
        	   inputText.setHint("评论");
        	   InputMethodManager manager = ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE));
        	   if (getCurrentFocus() != null) {
        	   manager.hideSoftInputFromWindow(getCurrentFocus()
        	     .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	   }
        	   // Returning true consumes the key-down, so the default back handling does not run
        	   // for this press.
        	   return true;
           }
        	return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }  
}
