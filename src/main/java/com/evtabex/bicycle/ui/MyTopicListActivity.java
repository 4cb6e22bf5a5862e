/*
 * Shows a paged list of the user's own items for one numeric type, read from the int "type" extra.
 * There can be up to three text tabs above a ViewPager. onCreate picks the tab titles, the page
 * title and whether an add button appears for that type, then attaches TopicPagerAdapter and
 * TopicPageChangeListener. Tab clicks go through TopicPageClickListener, and selectPage moves the
 * pager and updates the tab highlight together. The tab bar starts hidden and appears only once a
 * second tab is added.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class MyTopicListActivity extends MyFragmentActivity {
	private TopicPagerAdapter pagerAdapter;
	ViewPager pager;
	/**
	 * After onCreate this equals the number of tabs added, 1 to 3, because each addTab call
	 * overwrites it with position + 1. A type with no branch keeps the initial 1.
	 */
	int selectedTab = 1;

	int type;
	private View tabBar;

	/**
	 * Created when the activity is constructed, but attached to a view only by setupActionButton.
	 */
	View.OnClickListener buttonClickListener = new TopicAddClickListener(this);

	static void selectPage(MyTopicListActivity activity, int index) {
		activity.pager.setCurrentItem(index);
		activity.highlightTab(index);
	}

	/**
	 * Index 0 highlights tab1 and index 1 highlights tab2. Any other value highlights tab3.
	 */
	final void highlightTab(int index) {
		TextView firstTab = (TextView) findViewById(R.id.tab1);
		TextView secondTab = (TextView) findViewById(R.id.tab2);
		TextView thirdTab = (TextView) findViewById(R.id.tab3);
		if (index == 0) {
			firstTab.setSelected(true);
			secondTab.setSelected(false);
			thirdTab.setSelected(false);
			return;
		}
		if (index == 1) {
			firstTab.setSelected(false);
			secondTab.setSelected(true);
			thirdTab.setSelected(false);
			return;
		}
		firstTab.setSelected(false);
		secondTab.setSelected(false);
		thirdTab.setSelected(true);
	}

	/**
	 * Position 0 fills tab1 and leaves the bar hidden. Position 1 shows the bar. Position 2 also
	 * reveals tab3 and its separator. Example: type 4 adds positions 0 and 1, so the bar shows two
	 * tabs and selectedTab ends at 2.
	 */
	private void addTab(int position, int titleResource) {
		String title = this.getString(titleResource);
		TextView tabView;
		if (position == 0) {
			tabView = (TextView) findViewById(R.id.tab1);
			this.selectedTab = 1;
		} else if (position == 1) {
			tabView = (TextView) findViewById(R.id.tab2);
			this.selectedTab = 2;
			this.tabBar.setVisibility(View.VISIBLE);
		} else {
			tabView = (TextView) findViewById(R.id.tab3);
			this.selectedTab = 3;
			this.tabBar.setVisibility(View.VISIBLE);
			this.tabBar.findViewById(R.id.verSeperator1).setVisibility(View.VISIBLE);
			this.tabBar.findViewById(R.id.tab3).setVisibility(View.VISIBLE);
		}
		tabView.setText(title);
		tabView.setOnClickListener(new TopicPageClickListener(this, position));
	}

	private void setupActionButton() {
		// The draft-topic type (-1) gets no add button. Types whose branch never calls this method
		// also get none.
		if (type != -1) {
			View viewButtonContainer = findViewById(R.id.ButtonContainer);
			if (viewButtonContainer != null) {
				viewButtonContainer.setOnClickListener(buttonClickListener);
			}
			ImageView imgIcon = (ImageView) findViewById(R.id.ButtonIcon);
			if (imgIcon != null) {
				imgIcon.setImageResource(R.drawable.action_manual_entry);
				imgIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected final void onBeemSessionStart() {
	}

	@Override
	protected final void onServiceUnbound() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitylist);

		// The default 0 matches no branch below, so such a start adds no tab and sets no title.
		this.type = getIntent().getIntExtra("type", 0);

		tabBar = findViewById(R.id.tabbar);
		tabBar.setVisibility(View.GONE);

		View endoIconContainer = findViewById(R.id.EndoIconContainer);
		if (endoIconContainer != null) {
			endoIconContainer.setOnClickListener(new MyTopicListBackClickListener(this));
		}

		if (this.type == 2) {
			addTab(0, R.string.strMyTopics);
			addTab(1, R.string.strMyObserved);
			addTab(2, R.string.strMyJoined);
			setTitle(R.string.strMyTopics);
			setupActionButton();
		} else if (this.type == 10) {
			addTab(0, R.string.strMyAlbums);
			setTitle(R.string.strMyAlbums);
			setupActionButton();
		} else if (this.type == 12) {
			addTab(0, R.string.strMySnack);
			setTitle(R.string.strMySnack);
		} else if (this.type == 9) {
			addTab(0, R.string.strMyGoods);
			setTitle(R.string.strMyGoods);
		} else if (this.type == 14) {
			addTab(0, R.string.strMyHotel);
			setTitle(R.string.strMyHotel);
		} else if (this.type == 4) {
			addTab(0, R.string.strMyLocations);
			addTab(1, R.string.strMyObserved);
			setTitle(R.string.strMyLocations);
			setupActionButton();
		} else if (this.type == 3) {
			addTab(0, R.string.strMyRoutes);
			addTab(1, R.string.strMyObserved);
			setTitle(R.string.strMyRoutes);
		} else if (this.type == 7) {
			addTab(0, R.string.strMyFleaDevices);
			setTitle(R.string.strMyFleaDevices);
			setupActionButton();
		} else if (this.type == 11) {
			addTab(0, R.string.strMyScene);
			setTitle(R.string.strMyScene);
		} else if (this.type == 13) {
			addTab(0, R.string.strMyTravles);
			addTab(1, R.string.strMyObserved);
			setTitle(R.string.strMyTravles);
			setupActionButton();
		} else if (this.type == 1) {
			addTab(0, R.string.strDraftBoxTrack);
			setTitle(R.string.strDraftBoxTrack);
		} else if (this.type == -1) {
			addTab(0, R.string.strDraftBoxTopic);
			setTitle(R.string.strDraftBoxTopic);
		}

		this.pager = ((ViewPager) findViewById(R.id.pager));
		this.pager.setOnPageChangeListener(new TopicPageChangeListener(this));
		this.pagerAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
		this.pager.setAdapter(this.pagerAdapter);
		// The pager starts at item 0, so the first tab is highlighted to match.
		highlightTab(0);
	}

	@Override
	public void setTitle(int titleRes) {
		setTitle(getText(titleRes));
		TextView titleView = (TextView) findViewById(R.id.TitleText);
		titleView.setText(titleRes);
	}
}
