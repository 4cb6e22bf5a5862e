/*
 * Shows the user's records menu inside a ViewFlipper. onCreate adds the records page as the
 * flipper's first child and labels its SettingsButton entries. goDraftBox inflates a draft-box
 * page as a second child the first time it is called, then slides to it. flipDepth counts how far
 * forward the flipper is, and onBackPressed slides back or finishes once it drops below zero. The
 * other handlers open list activities, most through showTopicList with a numeric type. onResume
 * rereads four draft counts from WorkoutDatabase and shows them as tips on the draft-box buttons,
 * with their total on the draft-box entry.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.utils.SlideAnimations;

public class MyRecordActivity extends MyActivity {
	/**
	 * Draft-box page. It stays null until goDraftBox first inflates it, and goes back to null if
	 * loading the counts fails, so the next call builds it again.
	 */
	View draftBoxView = null;
	private ViewFlipper flipper;
	/**
	 * Number of pages shown past the records page. goDraftBox adds one for each showNext, and
	 * onBackPressed removes one for each back press.
	 */
	int flipDepth = 0;

	/**
	 * Passes the type as an int "type" extra, which MyTopicListActivity reads to choose its tabs
	 * and title.
	 */
	private void showTopicList(int type) {
		Intent intent = new Intent(this, MyTopicListActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	public void goDraftBox(View paramView) {
		if (this.draftBoxView == null) {
			// Only the first call inflates and attaches the page. Later calls reuse it and only
			// slide forward.
			this.draftBoxView = View.inflate(this, R.layout.activity_draftbox, null);
			this.flipper.addView(draftBoxView);

			// open database
			WorkoutDatabase mDatabase = new WorkoutDatabase(this);
			try {
				// The activity-level findViewById can reach these buttons because draftBoxView was
				// already added to the flipper above.
				SettingsButton feedButton = (SettingsButton) findViewById(R.id.draftboxFeedButton);
				feedButton.setTitle(R.string.strDraftBoxFeed);
				feedButton.setDescription(R.string.strDraftBoxFeedDesc);
				feedButton.setIcon(R.drawable.motivation_icon_manual_entry);
				int iFeed = mDatabase.getDraftFeedCount();
				if (iFeed > 0) {
					// A tip is set only for a positive count, so zero leaves no tip. onResume
					// later clears stale tips explicitly.
					feedButton.setTip(String.valueOf(iFeed));
				}

				SettingsButton mediaButton = (SettingsButton) findViewById(R.id.draftboxMediaButton);
				mediaButton.setTitle(R.string.strDraftBoxMedia);
				mediaButton.setDescription(R.string.strDraftBoxMediaDesc);
				mediaButton.setIcon(R.drawable.motivation_icon_manual_entry);
				int iMedia = mDatabase.getDraftMediaCount();
				if (iMedia > 0) {
					mediaButton.setTip(String.valueOf(iMedia));
				}

				SettingsButton topicButton = (SettingsButton) findViewById(R.id.draftboxTopicButton);
				topicButton.setTitle(R.string.strDraftBoxTopic);
				topicButton.setDescription(R.string.strDraftBoxTopicDesc);
				topicButton.setIcon(R.drawable.motivation_icon_manual_entry);
				int iTopic = mDatabase.getDraftTopicCount();
				if (iTopic > 0) {
					topicButton.setTip(String.valueOf(iTopic));
				}

				SettingsButton trackButton = (SettingsButton) findViewById(R.id.draftboxTrackButton);
				trackButton.setTitle(R.string.strDraftBoxTrack);
				trackButton.setDescription(R.string.strDraftBoxTrackDesc);
				trackButton.setIcon(R.drawable.motivation_icon_manual_entry);
				int iTrack = mDatabase.getDraftTrackCount();
				if (iTrack > 0) {
					trackButton.setTip(String.valueOf(iTrack));
				}
			} catch (Exception exp) {
				// On any failure the half-built page is detached and the method returns before
				// flipDepth changes, so back navigation still matches the pages shown.
				this.flipper.removeView(draftBoxView);
				this.draftBoxView = null;
				Toast.makeText(this, "草稿箱加载失败.", Toast.LENGTH_SHORT).show();
				return;
			} finally {
				// Runs on success and also on the early return from the catch block, so the
				// database is closed either way.
				mDatabase.close();
			}
		}
		// Incremented on every call, whether the page was just built or reused.
		flipDepth++;
		flipper.setInAnimation(SlideAnimations.nextInAnimation());
		flipper.setOutAnimation(SlideAnimations.nextOutAnimation());
		flipper.showNext();
	}

	/**
	 * Chooses the target by the clicked view's id. The feed branch passes "type" as a String and,
	 * unlike the others, sets no transition animation.
	 */
	public void goDraftBoxRecord(View view) {
		if (view.getId() == R.id.draftboxFeedButton) {
			Intent intent = new Intent(this, FeedListActivity.class);
			intent.putExtra("type", "local");
			startActivity(intent);
		} else if (view.getId() == R.id.draftboxMediaButton) {
			Intent intent = new Intent(this, MediaListActivity.class);
			intent.putExtra("mode", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		} else if (view.getId() == R.id.draftboxTopicButton) {
			Intent intent = new Intent(this, MyTopicListActivity.class);
			// -1 selects the draft-topic branch in MyTopicListActivity, which shows one tab and no
			// add button.
			intent.putExtra("type", -1);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		} else if (view.getId() == R.id.draftboxTrackButton) {
			Intent intent = new Intent(this, WorkoutListActivity.class);
			// Mode 2 is used for draft tracks, while goMyTracks passes mode 0 for the same
			// activity.
			intent.putExtra("mode", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
		}
	}

	public void goMyAlbums(View view) {
		Intent intent = new Intent(this, MediaListActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	public void goMyFleaDevices(View paramView) {
		showTopicList(7);
	}

	public void goMyGoods(View paramView) {
		showTopicList(9);
	}

	public void goMyHotels(View paramView) {
		showTopicList(14);
	}

	public void goMyLocationTopic(View paramView) {
		showTopicList(4);
	}

	public void goMyRoutes(View paramView) {
		showTopicList(3);
	}

	public void goMyScenes(View paramView) {
		showTopicList(11);
	}

	public void goMySnacks(View paramView) {
		showTopicList(12);
	}

	public void goMyTopics(View paramView) {
		showTopicList(2);
	}

	public void goMyTracks(View paramView) {
		Intent intent = new Intent(this, WorkoutListActivity.class);
		intent.putExtra("mode", 0);
		startActivity(intent);
		overridePendingTransition(R.anim.enter_left, R.anim.exit_left);
	}

	public void goMyTravles(View paramView) {
		showTopicList(13);
	}

	@Override
	public void onBackPressed() {
		// Worked example: on the draft box flipDepth is 1. Back lowers it to 0 and shows the
		// records page. A second back lowers it to -1 and finishes with no transition animation.
		flipDepth--;
		if (flipDepth < 0) {
			finish();
			overridePendingTransition(0, 0);
		} else {
			flipper.setInAnimation(SlideAnimations.previousInAnimation());
			flipper.setOutAnimation(SlideAnimations.previousOutAnimation());
			flipper.showPrevious();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setupIconListener();
		setTitleText("我的记录");
		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// The records page must be the flipper's first child so that showPrevious in onBackPressed
		// returns to it.
		View recordsView = View.inflate(this, R.layout.activity_records, null);
		flipper.addView(recordsView);

		// This lookup finds the button only because recordsView was attached to the flipper on the
		// line above.
		SettingsButton draftBox = (SettingsButton) findViewById(R.id.DraftBoxButton);
		draftBox.setTitle(R.string.strDraftBox);
		draftBox.setDescription(R.string.strDraftBoxDesc);
		draftBox.setIcon(R.drawable.motivation_icon_manual_entry);

		SettingsButton myTracks = (SettingsButton) findViewById(R.id.MyTracksButton);
		myTracks.setTitle(R.string.strMyTracks);
		myTracks.setDescription(R.string.strMyTracksDesc);
		myTracks.setIcon(R.drawable.sport_triathlon);

		SettingsButton myTopics = (SettingsButton) findViewById(R.id.MyTopicsButton);
		myTopics.setTitle(R.string.strMyTopics);
		myTopics.setDescription(R.string.strMyTopicsDesc);
		myTopics.setIcon(R.drawable.ab_icon_routes);

		SettingsButton myRoutes = (SettingsButton) findViewById(R.id.MyRoutesButton);
		myRoutes.setTitle(R.string.strMyRoutes);
		myRoutes.setDescription(R.string.strMyRoutesDesc);
		myRoutes.setIcon(R.drawable.ab_icon_routes);

		SettingsButton myLocationTopics = (SettingsButton) findViewById(R.id.MyLocationsButton);
		myLocationTopics.setTitle(R.string.strMyLocations);
		myLocationTopics.setDescription(R.string.strMyLocationsDesc);
		myLocationTopics.setIcon(R.drawable.ab_icon_routes);
		// The hidden entries keep their click handlers.
		myLocationTopics.setVisibility(View.GONE);

		SettingsButton myFleaDevices = (SettingsButton) findViewById(R.id.MyFleaDevicesButton);
		myFleaDevices.setTitle(R.string.strMyFleaDevices);
		myFleaDevices.setDescription(R.string.strMyFleaDevicesDesc);
		myFleaDevices.setIcon(R.drawable.setting_devices);

		SettingsButton myTravles = (SettingsButton) findViewById(R.id.MyTravlesButton);
		myTravles.setTitle(R.string.strMyTravles);
		myTravles.setDescription(R.string.strMyTravlesDesc);
		myTravles.setIcon(R.drawable.city_ic_note_normal_b);

		SettingsButton myAlbums = (SettingsButton) findViewById(R.id.MyAlbumsButton);
		myAlbums.setTitle(R.string.strMyAlbums);
		myAlbums.setDescription(R.string.strMyAlbumsDesc);
		myAlbums.setIcon(R.drawable.city_ic_pa_normal_b);

		SettingsButton myGoods = (SettingsButton) findViewById(R.id.MyGoodsButton);
		myGoods.setTitle(R.string.strMyGoods);
		myGoods.setDescription(R.string.strMyGoodsDesc);
		myGoods.setIcon(R.drawable.city_ic_shopping_b);
		myGoods.setVisibility(View.GONE);

		SettingsButton myScene = (SettingsButton) findViewById(R.id.MySceneButton);
		myScene.setTitle(R.string.strMyScene);
		myScene.setDescription(R.string.strMySceneDesc);
		myScene.setIcon(R.drawable.city_ic_topscene_b);
		myScene.setVisibility(View.GONE);

		SettingsButton mySnack = (SettingsButton) findViewById(R.id.MySnackButton);
		mySnack.setTitle(R.string.strMySnack);
		mySnack.setDescription(R.string.strMySnackDesc);
		mySnack.setIcon(R.drawable.city_ic_dining_b);
		mySnack.setVisibility(View.GONE);

		SettingsButton myHotels = (SettingsButton) findViewById(R.id.MyHotelButton);
		myHotels.setTitle(R.string.strMyHotel);
		myHotels.setDescription(R.string.strMyHotelDesc);
		myHotels.setIcon(R.drawable.city_ic_accommodation_b);
		myHotels.setVisibility(View.GONE);

		// Any "type" extra, whatever its value, opens the draft box straight away at start.
		if (getIntent().hasExtra("type")) {
			// goDraftBox never reads its view argument, so null is enough.
			goDraftBox(null);
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
		
		// open database
		WorkoutDatabase mDatabase = new WorkoutDatabase(this);
		try {
			int iFeed = mDatabase.getDraftFeedCount();
			int iMedia = mDatabase.getDraftMediaCount();
			int iTopic = mDatabase.getDraftTopicCount();
			int iTrack = mDatabase.getDraftTrackCount();

			// The per-kind buttons are updated only once the draft page exists. The total on the
			// records page is updated either way.
			if (draftBoxView != null) {
				SettingsButton feedButton = (SettingsButton) draftBoxView.findViewById(R.id.draftboxFeedButton);
				if (feedButton != null) {
					if (iFeed > 0) {
						feedButton.setTip(String.valueOf(iFeed));
					} else {
						feedButton.setTip(null);
					}
				}

				SettingsButton mediaButton = (SettingsButton) draftBoxView.findViewById(R.id.draftboxMediaButton);
				if (mediaButton != null) {
					if (iMedia > 0) {
						mediaButton.setTip(String.valueOf(iMedia));
					} else {
						mediaButton.setTip(null);
					}
				}

				SettingsButton topicButton = (SettingsButton) draftBoxView.findViewById(R.id.draftboxTopicButton);
				if (topicButton != null) {
					if (iTopic > 0) {
						topicButton.setTip(String.valueOf(iTopic));
					} else {
						topicButton.setTip(null);
					}
				}

				SettingsButton trackButton = (SettingsButton) draftBoxView.findViewById(R.id.draftboxTrackButton);
				if (trackButton != null) {
					if (iTrack > 0) {
						trackButton.setTip(String.valueOf(iTrack));
					} else {
						trackButton.setTip(null);
					}
				}
			}

			// Worked example: 2 feeds, 0 media, 1 topic and 0 tracks give the tip "3". If all four
			// counts are zero the tip is cleared.
			int iTotal = iFeed + iMedia + iTopic + iTrack;
			SettingsButton draftBoxButton = (SettingsButton) findViewById(R.id.DraftBoxButton);
			if (draftBoxButton != null) {
				if (iTotal > 0) {
					draftBoxButton.setTip(String.valueOf(iTotal));
				} else {
					draftBoxButton.setTip(null);
				}
			}
		} finally {
			mDatabase.close();
		}
    }
}
