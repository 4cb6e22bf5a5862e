/*
 * Shows a swipeable full-screen image gallery built from the launching intent, in one of two
 * modes. In the first mode a comma-separated list of IDs becomes server URLs sized to 1.2 times
 * the screen, and a dot page indicator is shown. In the second mode a parcelable list of Media
 * supplies URLs and per-page details for a bottom bar. onCreate measures the display and finds the
 * current user ID before setupImages builds imageUrls, installs ImagePagerAdapter and renders the
 * start page with showPage. mediaList is the shared state: when it is null or empty, every media
 * action returns early. ImageEditor results come back through onActivityResult, which patches the
 * matching list entry and redraws the current page.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.MediaManager;
import com.evtabex.bicycle.ui.views.ImageViewTouchViewPager;
import com.evtabex.bicycle.ui.views.PageIndicatorView;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;

import java.util.List;

public class ImageGalleryActivity extends MyActivity {

    private ImagePagerAdapter adapter;
    private PageIndicatorView pageIndicator;

    private View shareButton;
    private View editButton;
    private TextView locationView;
    private TextView descView;
    private TextView commentCountView;
    private TextView likeCountView;
    private View saveButton;
    private TextView pageIndicatorText;


	/**
	 * Holds one URL per pager page; its length is the total shown in the "n/total" text.
	 */
	String[] imageUrls;
	ImageViewTouchViewPager pager;
	/**
	 * Stays null in ID mode, and that null is what showPage and the action methods check.
	 */
	List mediaList;
	
	/**
	 * Set in onCreate before setupImages, because both sizes are formatted into the server image
	 * URLs.
	 */
	private int imageWidth;
	private int imageHeight;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Stays empty when no user info exists; showPage compares it with each media owner to decide
	 * whether editing is offered.
	 */
	private String currentUserId = "";
	
	/**
	 * Likes the media at position through MediaManager and shows a success toast, or a failure
	 * toast when likeMedia throws (the exception is caught and printed). It does nothing in ID
	 * mode, and position must index into mediaList.
	 */
	static void submitMedia(ImageGalleryActivity activity, int position) {
		if (activity.mediaList != null && activity.mediaList.size() != 0) {
			Media m = (Media)activity.mediaList.get(position);
			try {
				MediaManager.getInstance().likeMedia(m.getId());
				Toast.makeText(activity, "\u4ea4\u63d0\u6210\u529f!", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "\u4ea4\u63d0\u5931\u8d25!", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Updates the indicator and page text, then fills the bottom bar from the Media at position.
	 * For example, position 2 of 10 images reads "3/10".
	 */
	final void showPage(int position) {
    	if (this.pageIndicator != null) {
        	this.pageIndicator.setCurrentItem(position);
    	}
    	this.pageIndicatorText.setText((position + 1) + "/" + this.imageUrls.length);
    	
    	// In ID mode every media-only view is hidden and the method stops, so only the dot
    	// indicator stays visible.
    	if (this.mediaList == null || this.mediaList.size() == 0) {
    		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    		pageIndicatorText.setVisibility(View.GONE);
    		this.commentCountView.setVisibility(View.GONE);
    		this.likeCountView.setVisibility(View.GONE);
    		locationView.setVisibility(View.GONE);
    		descView.setVisibility(View.GONE);
    		editButton.setVisibility(View.GONE);
    		shareButton.setVisibility(View.GONE);
        	return;
    	}
    	Media m = (Media)this.mediaList.get(position);
    	this.commentCountView.setVisibility(View.VISIBLE);
    	this.likeCountView.setVisibility(View.VISIBLE);
    	// A zero count is shown as blank text rather than "0", and the same holds for likes.
    	if (m.getCommentCount() > 0) {
    		commentCountView.setText(String.valueOf(m.getCommentCount()));
    	} else {
    		commentCountView.setText(null);
    	}
    	if (m.getLikeCount() > 0) {
    		likeCountView.setText(String.valueOf(m.getLikeCount()));
    	} else {
    		likeCountView.setText(null);
    	}

    	// Builds up to three parts: the formatted note timestamp, the weather text and the
    	// thumbnail text, with line breaks before the last two. The literal string "null" counts
    	// as absent.
    	StringBuffer sb = new StringBuffer();
    	if (m.getNote() != null && !m.getNote().equals("null")) {
    		sb.append(DateTextUtils.formatTimestamp(m.getNote()));
    	}
    	if (m.getWeatherInfo() != null) {
    		sb.append("\n");
    		sb.append(m.getWeatherInfo().toString());
    	}
		if (m.getThumbnail() != null && !m.getThumbnail().equals("null")) {
    		sb.append("\n");
    		sb.append(m.getThumbnail());
    	}
    	// Hides the description view completely when none of the three parts was present.
    	if (sb.length() > 0) {
    		descView.setText(sb.toString());
    		descView.setVisibility(View.VISIBLE);
    	} else {
    		descView.setText(null);
    		descView.setVisibility(View.GONE);
    	}
    	if (m.getLocation() != null) {
    		locationView.setText(m.getLocation());
    		locationView.setVisibility(View.VISIBLE);
    	} else {
    		locationView.setText(null);
    		locationView.setVisibility(View.GONE);
    	}
    	// Edit is shown only when the media owner equals the current user.
    	if (m.getUserId() != null && m.getUserId().equals(this.currentUserId)) {
    		editButton.setVisibility(View.VISIBLE);
    	} else {
    		editButton.setVisibility(View.GONE);
		}
    }

	/**
	 * Chooses a mode from the intent extras, builds imageUrls, then attaches the adapter. The
	 * start position defaults to 0 when the extra is missing.
	 */
	private void setupImages() {
		Bundle bundle = getIntent().getExtras();
        int startPosition = bundle.getInt("com.evtabex.bicycle.ui.IMAGE_POSITION", 0);
        if (getIntent().hasExtra("com.evtabex.bicycle.ui.IMAGES")) {
        	// For example, "12,34" produces two URLs, each formed by appending the formatted media
        	// path (id, imageWidth, imageHeight) to the feed URL.
        	String[] resIds = bundle.getString("com.evtabex.bicycle.ui.IMAGES").split(",");
	        imageUrls= new String[resIds.length];
	        for (int i=0; i<resIds.length; i++) {
	            imageUrls[i] = HttpUtil.getFeedUrl()+String.format(HttpUtil.mediaUrlFormat, resIds[i], imageWidth, imageHeight);
	        }
	        this.findViewById(R.id.page_indicator_ll).setVisibility(View.VISIBLE);
	        this.pageIndicator.setVisibility(View.VISIBLE);
    		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
    		pageIndicatorText.setVisibility(View.GONE);	        
        } else if (getIntent().hasExtra("com.evtabex.bicycle.ui.MEDIAS")) {
        	mediaList = bundle.getParcelableArrayList("com.evtabex.bicycle.ui.MEDIAS");
	        imageUrls= new String[mediaList.size()];
	        for (int i=0; i<mediaList.size(); i++) {
	        	Media m = (Media)this.mediaList.get(i);
	        	// A local URI on the Media takes precedence over building a server URL from its
	        	// ID.
	        	if (m.getUri() != null) {
		            imageUrls[i] = m.getUri().toString();
	        	} else {
		            imageUrls[i] = HttpUtil.getFeedUrl()+String.format(HttpUtil.mediaUrlFormat, ((Media)this.mediaList.get(i)).getId(), imageWidth, imageHeight);
	        	}
	        }
	        this.findViewById(R.id.page_indicator_ll).setVisibility(View.GONE);
    		findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
    		pageIndicatorText.setVisibility(View.VISIBLE);	        
        } else {
        	Toast.makeText(this, "\u6ca1\u6709\u53ef\u6e38\u89c8\u7684\u7167\u7247!", Toast.LENGTH_SHORT).show();
        	finish();
        	return;
        }

        // The adapter must be set before setCurrentItem so the start page exists. The indicator
        // then takes its count from the adapter.
        adapter = new ImagePagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(startPosition);
        pageIndicator.setPageCount(adapter.getCount(), startPosition);
        showPage(startPosition);
	}
	
	/**
	 * Uses the default photo for empty or failed loads and caches on disk. RGB_565 stores 2 bytes
	 * per pixel instead of 4. Resetting before loading stops a reused page from briefly showing
	 * its previous image, and a 300 ms fade-in follows.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.defaultphoto)
		.showImageOnFail(R.drawable.defaultphoto)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	   
	/**
	 * Request code 1 is the value onActivityResult matches to take the edited Media back.
	 */
	public final void openImageEditor(int imageIndex) {
    	if (this.mediaList == null || this.mediaList.size() == 0) {
        	return;
    	}
		Media m = (Media)this.mediaList.get(imageIndex);
    	Intent intent = new Intent(this, ImageEditor.class);
    	intent.putExtra("media", m);
    	startActivityForResult(intent, 1);
	}

	/**
	 * Opens the detail screen for the media at imageIndex; no result is expected, so startActivity
	 * is enough.
	 */
	public final void openFeedDetail(int imageIndex) {
    	if (this.mediaList == null || this.mediaList.size() == 0) {
        	return;
    	}
		Media m = (Media)this.mediaList.get(imageIndex);
    	Intent intent = new Intent(this, FeedDetail.class);
    	intent.putExtra("media", m);
    	startActivity(intent);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mediaList is non-null here, because openImageEditor returns early without media.
        if (resultCode == RESULT_OK && requestCode == 1) {
        	Media m = data.getParcelableExtra("media");
        	if (m != null) {
        		for (Object o : this.mediaList) {
        			// Finds the list entry by ID and copies the edited fields into it. Weather is
        			// copied only when present, so an edit without weather keeps the old value.
        			if (((Media)o).getId() == m.getId()) {
        				Media item = (Media)o;
        				item.setThumbnail(m.getThumbnail());
        				item.setLocation(m.getLocation());
        				item.setLatitude(m.getLatitude());
        				item.setLongitude(m.getLongitude());
        				if (m.getWeatherInfo() != null) item.setWeatherInfo(m.getWeatherInfo());
        				
        				// Redraws the visible page so the edited location and description show
        				// right away.
        				showPage(pager.getCurrentItem());
        				break;
        			}
        		}
        	}
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image_detail);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Requests images larger than the screen; a 1080x1920 display asks for 1296x2304.
        imageWidth = (int)(1.2* dm.widthPixels) ;
        imageHeight =(int)(1.2*dm.heightPixels) ;
        if (BicycleApplication.getInstance().getUserInfo() != null) {
        	// The user ID is reduced to its JID username part so it can be compared with Media
        	// user IDs.
        	currentUserId = JidUtils.parseJidUsername(BicycleApplication.getInstance().getUserInfo().getUserId());
        }
        
        pager = (ImageViewTouchViewPager) findViewById(R.id.pager);
    	pager.setOnPageChangeListener(new PageChangeListener(this));

    	pageIndicator = (PageIndicatorView)findViewById(R.id.page_indicator);
    	findViewById(R.id.back).setOnClickListener(new GalleryActionClickListener(this));
    	
    	this.shareButton = findViewById(R.id.share);
    	
    	this.editButton = findViewById(R.id.edit);
    	editButton.setOnClickListener(new GalleryActionClickListener(this));
    	this.descView = (TextView)findViewById(R.id.desc);
    	this.locationView = (TextView)findViewById(R.id.location);
    	// These views start hidden; showPage reveals the counts only in media mode, and the save
    	// button is never shown by this class.
    	this.locationView.setVisibility(View.GONE);
    	this.commentCountView = (TextView)findViewById(R.id.comment_count);
    	this.commentCountView.setVisibility(View.GONE);
    	this.commentCountView.setOnClickListener(new GalleryActionClickListener(this));
    	this.likeCountView = (TextView)findViewById(R.id.like_count);
    	this.likeCountView.setVisibility(View.GONE);
    	this.likeCountView.setOnClickListener(new GalleryActionClickListener(this));
    	this.saveButton = findViewById(R.id.save);
    	saveButton.setVisibility(View.GONE);
    	this.pageIndicatorText = (TextView)findViewById(R.id.page_indicator2);
    	
    	// Must run after every view lookup, because setupImages calls showPage, which uses those
    	// fields.
    	this.setupImages();
    	
    	ActionBar ab = getSupportActionBar();
        if (ab != null) {
        	ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_USE_LOGO);
        }
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = true;
    	int itemId_ = item.getItemId();
    	// The action bar home button closes the gallery; other items go to the superclass.
    	if (itemId_ == android.R.id.home) {
    		finish();
    	} else {
    		handled = super.onOptionsItemSelected(item);
    	}
    	return handled;
    }

}
