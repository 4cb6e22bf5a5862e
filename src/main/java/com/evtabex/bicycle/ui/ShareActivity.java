/*
 * Lets the user compose a share with a title, a summary and a picture, and send it to friends and
 * groups picked in a contact selector or to outside services such as QQ, QZone, Tencent Weibo and
 * WeiXin. onCreate reads the intent extras that preset the text, picture, mode and target service,
 * sizes the two contact grids and wires the toggle listeners. The six shareTo flags are shared
 * state: onCreate may preset one, updateSyncIcons shows them, and closeIfNoneSelected finishes the
 * screen once all are false. Confirming collapses the inputs into read-only text and posts a
 * delayed FeedShareRunnable.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.utils.SystemUtils;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.share.QqShare;
import com.evtabex.bicycle.share.WxHelper;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.utils.JidUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends MyActivity {

	static String TAG = ShareActivity.class.getSimpleName();
	EditText titleEdit;
	EditText summaryEdit;
	private long objectId;
	/**
	 * 0 keeps the layout as inflated, 1 shows the friend and group pickers, and 2 shows the feed
	 * container; onCreate applies this at the end.
	 */
	private int mode = 0;
	/**
	 * Decoded from the bmp extra, or replaced by a view snapshot in publishToQqWeibo; onDestroy
	 * recycles it if it is still live.
	 */
	Bitmap bitmap = null;
	String targetUrl = "http://www.bikeshare.example/intro";
	/**
	 * Set from the intent data only when there is no bmp extra; the publish methods check it
	 * before bitmap.
	 */
	Uri imageUri;
	private LayoutInflater inflater;
	private NoScrollGridView friendsGrid;
	private NoScrollGridView groupsGrid;
	/**
	 * Handed to the adapters in onCreate; onActivityResult appends to these lists and then
	 * notifies the adapters, and nothing here removes or de-duplicates entries.
	 */
	private List friends = new ArrayList();
	private List groups = new ArrayList();
	ContactAdapter friendsAdapter;
	ContactAdapter groupsAdapter;

	/**
	 * One flag per outside service; onCreate sets at most one of them from the shareTo extra.
	 */
	boolean shareToWeiXin = false;
	boolean shareToQQWeibo = false;
	boolean shareToQQ = false;
	boolean shareToSinaWeibo = false;
	boolean shareToQZone = false;
	boolean shareToRenren = false;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on that thread.
	 */
	Handler handler = new Handler();

	// Writes the bitmap as a JPEG into the media cache folder; null if the file can't be created
	static File saveBitmap(Bitmap bitmap) {
		File folderFile = null;
		File myCaptureFile = null;

		String path = Environment.getExternalStorageDirectory().toString();

		// If the folders cannot be made, opening the stream below throws FileNotFoundException and
		// the method returns null.
		folderFile = new File(path + "/data/com.evtabex.bicycle/cache/media");
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		myCaptureFile = new File(folderFile, System.currentTimeMillis() + ".jpg");
		FileOutputStream filOutputStream = null;
		try {
			filOutputStream = new FileOutputStream(myCaptureFile);
			// Quality 100 is the top of the 0 to 100 JPEG scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			myCaptureFile = null;
		} finally {
			// Closing in finally releases the stream whether or not the compression succeeded.
			if (filOutputStream != null) {
				try {
					filOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return myCaptureFile;
	}

	// Saves the bitmap and returns its path; null if it could not be saved
	static String savedBitmapPath(Bitmap bitmap) {
		File file = saveBitmap(bitmap);
		return file != null ? file.getAbsolutePath() : null;
	}

	/**
	 * Finishes only when all six flags are false, so while another service is still selected the
	 * screen stays open.
	 */
	final void closeIfNoneSelected() {
		if (shareToQQ == false && shareToQZone == false
				&& shareToRenren == false && shareToSinaWeibo == false
				&& shareToQQWeibo == false && shareToWeiXin == false) {
			finish();
		}
	}

	/**
	 * Each toggle view has its own sync_icon_select_hint child: the outer lookup picks the toggle
	 * and the inner one finds the hint inside it. This is why the same id can repeat across the
	 * six toggles; call this after any flag change to keep the hints in step.
	 */
	final void updateSyncIcons() {
		if (shareToWeiXin) {
			findViewById(R.id.sync_weixin)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_weixin)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}

		if (shareToSinaWeibo) {
			findViewById(R.id.sync_weibo)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_weibo)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}

		if (shareToQQWeibo) {
			findViewById(R.id.sync_qqweibo)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_qqweibo)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}

		if (shareToQZone) {
			findViewById(R.id.sync_qqspace)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_qqspace)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}

		if (shareToRenren) {
			findViewById(R.id.sync_renren)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_renren)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}

		if (shareToQQ) {
			findViewById(R.id.sync_qq)
					.findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sync_qq).findViewById(R.id.sync_icon_select_hint)
					.setVisibility(View.GONE);
		}
	}

	// Sends a snapshot of the feed to WeiXin
	final void sendToWeiXin() {
		// When WeiXin is missing only a toast is shown and the flag stays set, so the screen does
		// not close.
		if (!WxHelper.getInstance(this).isInstalled()) {
			Toast.makeText(this, "未安装微信!", Toast.LENGTH_LONG).show();
		} else {
			// The feed snapshot is recycled as soon as sendImage returns, so that call must not
			// keep the bitmap. The flag is cleared even when no snapshot could be taken.
			Bitmap feedBitmap = GraphUiHelper.captureViewBitmap(this
					.findViewById(R.id.feed_container));
			if (feedBitmap != null) {
				WxHelper.getInstance(this).sendImage(feedBitmap, null);
				feedBitmap.recycle();
			}
			shareToWeiXin = false;
			closeIfNoneSelected();
		}
	}

	// Publishes title, summary and picture to Tencent Weibo
	final void publishToQqWeibo() {
		Bundle params = new Bundle();
		StringBuffer content = new StringBuffer();
		// Title and summary are joined by a newline only when both are non-empty: a title of Ride
		// and a summary of Fun give Ride, newline, Fun, while an empty title gives just Fun.
		if (titleEdit.getText().length() > 0) {
			content.append(titleEdit.getText().toString());
		}
		if (summaryEdit.getText().length() > 0) {
			if (content.length() > 0) {
				content.append("\n");
			}
			content.append(summaryEdit.getText().toString());
		}
		params.putString("title", content.toString());
		ImageView image = (ImageView) this.findViewById(R.id.photo_post_share);
		String imagePath;
		// Image source order: an http imageUri is not sent, and instead the displayed picture is
		// snapshotted and saved to a file. A file Uri gives its path directly, and any other Uri
		// is resolved through SystemUtils. With no Uri a decoded bitmap is saved, and otherwise no
		// pic key is sent.
		if (imageUri != null && imageUri.getScheme() != null
				&& imageUri.getScheme().equals("http")) {
			imageUri.toString();
			bitmap = GraphUiHelper.captureViewBitmap(image);
			imagePath = savedBitmapPath(bitmap);
		} else if (imageUri != null && "file".equals(imageUri.getScheme())) {
			imagePath = imageUri.getPath();
		} else if (imageUri != null) {
			imagePath = SystemUtils.getRealPathFromUri(this, imageUri);
		} else if (bitmap != null) {
			imagePath = savedBitmapPath(bitmap);
		} else {
			imagePath = null;
		}
		String logMessage = "图片地址：" + imagePath;
		if (imagePath != null) {
			params.putString("pic", imagePath);
		}
		// WeiboShareListener is passed as the result listener, and the cancelable progress dialog
		// is shown right after the request is made.
		QqShare.shareToWeibo(this, params, new WeiboShareListener(this));
		GraphUiHelper.showCancelableProgress(this, "正在发布请稍等...", null);
	}

	// Shares a snapshot of the feed to QQ
	final void publishToQq() {
		try {
			Bundle params = new Bundle();
			params.putInt("req_type", 5);
			params.putString("targetUrl", targetUrl);
			Bitmap feedBitmap = GraphUiHelper.captureViewBitmap(this
					.findViewById(R.id.feed_container));
			// If saveBitmap returns null, getAbsolutePath throws here, and a null snapshot throws
			// too. Both land in the catch below, which shows a toast, clears the QQ flag and may
			// close the screen.
			String imagePath = saveBitmap(feedBitmap).getAbsolutePath();
			// The snapshot is recycled as soon as it is on disk, so QQ gets only the saved file
			// path.
			feedBitmap.recycle();
			String logMessage = "图片地址：" + imagePath;
			if (imagePath != null) {
				params.putString("imageLocalUrl", imagePath);
			}
			params.putString("appName", getText(R.string.app_name).toString());
			QqShare.shareToQQ(this, params, new QqShareListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToast(this, "分享到QQ好友失败", true);
			shareToQQ = false;
			closeIfNoneSelected();
		}
	}

	// Shares title, summary and picture to QZone
	final void publishToQZone() {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", titleEdit.getText().toString());
		params.putString("summary", summaryEdit.getText().toString());
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		String imagePath = null;
		// Unlike publishToQqWeibo, an http imageUri is passed on as its URL string rather than
		// snapshotted.
		if (imageUri != null && imageUri.getScheme() != null
				&& imageUri.getScheme().equals("http")) {
			imagePath = imageUri.toString();
		} else if (imageUri != null && "file".equals(imageUri.getScheme())) {
			imagePath = imageUri.getPath();
		} else if (imageUri != null) {
			imagePath = SystemUtils.getRealPathFromUri(this, imageUri);
		} else if (bitmap != null) {
			imagePath = savedBitmapPath(bitmap);
		}
		String logMessage = "图片地址：" + imagePath;
		imageUrls.add(imagePath);
		params.putStringArrayList("imageUrl", imageUrls);
		QqShare.shareToQzone(this, params, new QzoneShareListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to QqShare.tencent first when it exists, before the contact-selector
		// code is checked.
		if (QqShare.tencent != null) {
			QqShare.tencent.onActivityResult(requestCode, resultCode, data);
		}
		// 1000 is the request code that showWarningRes uses to open ContactSelector, which returns
		// the chosen ids in the jids list.
		if (resultCode == RESULT_OK && requestCode == 1000) {
			List<String> jids = data.getStringArrayListExtra("jids");

			if (jids.size() == 0) {
				GraphUiHelper.showToast(this, "请选择好友.", false);
			} else {
				for (String jid : jids) {
					// A conference id becomes a group contact from ContactService and is skipped
					// if not found. Any other id is built into a Contact from the loaded user
					// info, with the avatar stored as the name and the gender in flags.
					if (JidUtils.isConferenceJid(jid)) {
						Contact c = ContactService.getInstance()
								.getGroupContact(jid);
						if (c != null) {
							groups.add(c);
						}
					} else {
						UserInfo user = Session.getInstance()
								.loadUserInfo(jid, 0);
						Contact contact = new Contact();
						contact.jid = user.getUserId();
						contact.setNickname(user.getNickname());
						contact.setName(user.getAvatar());
						contact.flags = user.getGender();
						friends.add(contact);
					}
				}

				// Both adapters are notified because one selection can hold both kinds; each grid
				// is shown once it has an entry and is never hidden here.
				groupsAdapter.notifyDataSetChanged();
				friendsAdapter.notifyDataSetChanged();

				if (friends.size() > 0) {
					this.friendsGrid.setVisibility(View.VISIBLE);
				}

				if (groups.size() > 0) {
					this.groupsGrid.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.activity_share);
		setupIconListener();

		setActionButton(R.drawable.ic_topbar_confirm,
				new ShareSubmitClickListener(this));

		// Defaults to 0 when the extra is absent.
		objectId = getIntent().getLongExtra("objectId", 0);

		mode = getIntent().getIntExtra("mode", 0);

		if (getIntent().hasExtra("targetUrl"))
			targetUrl = getIntent().getStringExtra("targetUrl");

		// shareTo holds a string resource id naming the target. Matching it against the strShareTo
		// ids preselects exactly one service, and any other value, including the default 0,
		// preselects none.
		int type = getIntent().getIntExtra("shareTo", 0);
		if (type == R.string.strShareToQQ) {
			shareToQQ = true;
		} else if (type == R.string.strShareToWeiXin) {
			shareToWeiXin = true;
		} else if (type == R.string.strShareToTencentWeibo) {
			shareToQQWeibo = true;
		} else if (type == R.string.strShareToQZone) {
			shareToQZone = true;
		} else if (type == R.string.strShareToSinaWeibo) {
			shareToSinaWeibo = true;
		}

		titleEdit = (EditText) this.findViewById(R.id.share_title);

		if (getIntent().hasExtra("title")) {
			this.titleEdit.setText(getIntent().getStringExtra("title"));
		}

		summaryEdit = (EditText) this.findViewById(R.id.share_summary);
		if (getIntent().hasExtra("summary")) {
			this.summaryEdit.setText(getIntent().getStringExtra("summary"));
		}

		// A bmp byte array takes priority over intent data, so only the data branch sets imageUri.
		if (getIntent().hasExtra("bmp")) {
			byte[] bb = getIntent().getByteArrayExtra("bmp");
			bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);

			ImageView image = (ImageView) this
					.findViewById(R.id.photo_post_share);
			image.setImageBitmap(bitmap);
		} else if (getIntent().getData() != null) {
			Uri data = getIntent().getData();
			imageUri = data;
			ImageLoader imageLoader = ImageLoader.getInstance();
			ImageView image = (ImageView) this
					.findViewById(R.id.photo_post_share);
			String url = data.toString();
			// The data Uri is displayed through ImageLoader with disc caching, while the Uri
			// itself, not the loaded image, is kept for publishing.
			imageLoader.displayImage(url, image, new DisplayImageOptions.Builder().cacheOnDisc(true).build());
		}

		friendsGrid = (NoScrollGridView) this
				.findViewById(R.id.friendsAndNeighbors);
		friendsGrid.setGravity(Gravity.CENTER);

		friendsGrid.setHorizontalSpacing(5);
		friendsGrid.setVerticalSpacing(5);
		// calculate the number of columns
		Resources resources = ShareActivity.this.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();

		// Columns are the usable width divided by 68dp per contact, rounded down. For example,
		// with a 1080 px screen, 40 px of padding and 68dp equal to 204 px, 1040 / 204 gives 5
		// columns.
		int friendsGridScreenWidth = dm.widthPixels
				- (friendsGrid.getPaddingLeft() + friendsGrid.getPaddingRight());
		int sizePixelOfUserContact = GraphUiHelper.dpToPx(ShareActivity.this,
				68.0F);
		int numFriendsColumns = friendsGridScreenWidth
				/ sizePixelOfUserContact;
		friendsGrid.setNumColumns(numFriendsColumns);

		friendsAdapter = new ContactAdapter(ShareActivity.this);
		friendsAdapter.setShowAddButton(true);
		friendsAdapter.setItems(friends);
		friendsGrid.setOnItemClickListener(new ShareFriendsItemClickListener(this));
		friendsGrid.setAdapter(friendsAdapter);

		View addFirstButton = this
				.findViewById(R.id.friendsWhoTrackedThisRoute);
		addFirstButton.setOnClickListener(new ShareFriendsButtonClickListener(this));

		groupsGrid = (NoScrollGridView) this
				.findViewById(R.id.friendsAndGroups);
		groupsGrid.setGravity(Gravity.CENTER);

		groupsGrid.setHorizontalSpacing(5);
		groupsGrid.setVerticalSpacing(5);
		// calculate the number of columns
		resources = ShareActivity.this.getResources();
		dm = resources.getDisplayMetrics();

		// Group cells use a fixed 100 px after subtracting the friends grid's horizontal padding
		// and another 20 px; for example, 1080 - 40 - 20 = 1020 gives 10 columns.
		int groupsGridScreenWidth = dm.widthPixels
				- (friendsGrid.getPaddingLeft() + friendsGrid.getPaddingRight()) - 20;

		int numGroupsColumns = groupsGridScreenWidth / 100;
		groupsGrid.setNumColumns(numGroupsColumns);

		groupsAdapter = new ContactAdapter(ShareActivity.this);
		groupsAdapter.setShowAddButton(true);
		groupsAdapter.setItems(groups);
		groupsGrid.setOnItemClickListener(new ShareGroupsItemClickListener(this));
		groupsGrid.setAdapter(groupsAdapter);

		View addSecondButton = this
				.findViewById(R.id.friendsWhoTrackedThisRoute2);
		addSecondButton.setOnClickListener(new ShareGroupsButtonClickListener(this));

		// Mode 1 shows the scope and location sections with both grids. Mode 2 hides both pickers
		// and their add buttons and shows the feed container, which sendToWeiXin and publishToQq
		// snapshot.
		if (mode == 1) {
			setTitleText("分享给好友或圈子");
			this.findViewById(R.id.avatar_container).setVisibility(View.GONE);
			this.findViewById(R.id.loc_container).setVisibility(View.VISIBLE);
			this.findViewById(R.id.browser_mode_container).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.live_container).setVisibility(View.GONE);
			this.findViewById(R.id.share_to_workout_container).setVisibility(
					View.GONE);
			((TextView) this.findViewById(R.id.browse_mode_title)).setText("分享范围");

			friendsGrid.setVisibility(View.VISIBLE);
			groupsGrid.setVisibility(View.VISIBLE);

		} else if (mode == 2) {
			setTitleText("分享到");
			this.findViewById(R.id.friendsWhoTrackedThisRoute).setVisibility(
					View.GONE);
			this.findViewById(R.id.friendsWhoTrackedThisRoute2).setVisibility(
					View.GONE);
			friendsGrid.setVisibility(View.GONE);
			groupsGrid.setVisibility(View.GONE);
			LinearLayout layout = (LinearLayout) this
					.findViewById(R.id.feed_container);
			layout.setVisibility(View.VISIBLE);
		}

		this.findViewById(R.id.sync_weibo).setOnClickListener(
				new ToggleSinaWeiboListener(this));

		this.findViewById(R.id.sync_weixin).setOnClickListener(
				new ToggleWeiXinListener(this));

		this.findViewById(R.id.sync_qqweibo).setOnClickListener(
				new ToggleQQWeiboListener(this));

		this.findViewById(R.id.sync_qqspace).setOnClickListener(
				new ToggleQZoneListener(this));

		this.findViewById(R.id.sync_renren).setOnClickListener(
				new ToggleRenrenListener(this));

		this.findViewById(R.id.sync_qq).setOnClickListener(
				new ToggleQQListener(this));

		// Runs once here so the hints match the flag preset from shareTo before any toggle is
		// pressed.
		updateSyncIcons();

		QqShare.init(ShareActivity.this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item uses strPublish as its id, which is how onOptionsItemSelected recognises it.
		MenuItem item = menu.add(0, R.string.strPublish, 0,
				R.string.strPublish);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		item.setIcon(R.drawable.ic_topbar_confirm);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 0 returns false so default handling can run, publish collapses the inputs, and every
		// other id is reported as handled.
		if (item.getItemId() == 0) {
			return false;
		} else if (item.getItemId() == R.string.strPublish) {
			this.collapseInputs();
		}

		return true;
	}

	/**
	 * Passes the resource as the type extra and waits for the result under request code 1000.
	 */
	public final void showWarningRes(int warningRes) {
		Intent intent = new Intent();
		intent.setClass(this, ContactSelector.class);
		intent.putExtra("type", warningRes);
		startActivityForResult(intent, 1000);
	}

	/**
	 * Copies each non-empty field into its read-only TextView and hides both edit containers even
	 * when empty, then asks the feed container to lay out and redraw.
	 */
	protected final void collapseInputs() {
		EditText editText = (EditText) this.findViewById(R.id.share_title);

		if (editText.getText().length() > 0) {
			this.findViewById(R.id.tv_share_title).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.tv_share_title)).setText(editText
					.getText().toString());
		}
		this.findViewById(R.id.share_title_container).setVisibility(View.GONE);

		editText = (EditText) this.findViewById(R.id.share_summary);

		if (editText.getText().length() > 0) {
			this.findViewById(R.id.tv_share_summary).setVisibility(
					View.VISIBLE);
			((TextView) this.findViewById(R.id.tv_share_summary))
					.setText(editText.getText().toString());
		}

		this.findViewById(R.id.share_summary_container).setVisibility(View.GONE);

		this.findViewById(R.id.feed_container).requestLayout();
		this.findViewById(R.id.feed_container).invalidate();

		// FeedShareRunnable runs 500 ms later on the handler's thread, after the layout pass
		// requested above has had time to happen.
		handler.postDelayed(new FeedShareRunnable(this), 500);
	}
}
