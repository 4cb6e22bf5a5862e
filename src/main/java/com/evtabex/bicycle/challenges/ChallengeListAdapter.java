/*
 * List adapter for the challenge tabs. It holds a list of Challenge items and its own list of
 * DataSetObservers, and builds each row from challenge_cell_opt. setItems and clearItems notify
 * the observers so the list redraws. A row shows days remaining or a finished label, an icon, a
 * title, type text and up to four sport icons. Below that it shows participant avatars for explore
 * items with teams, or mini progress bars for other items with participants. Rows accept taps only
 * while no challenge is pending.
 */
package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PhotoLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ChallengeListAdapter implements ListAdapter {
	/**
	 * Pixel size for loaded images; the constructor replaces the 100 default with 60 dp converted
	 * to pixels.
	 */
	private int iconSize = 100;
	private List items;
	/**
	 * DataSetObservers registered by list views; notifyObservers calls onChanged on each one.
	 */
	private ArrayList observers;
	private final ChallengesActivity activity;

	ChallengeListAdapter(ChallengesActivity activity) {
		this.observers = new ArrayList();
		this.items = new ArrayList();
		this.activity = activity;
		this.iconSize = GraphUiHelper.dpToPx(this.activity, 60.0f);
	}

	/**
	 * Empties the current list in place, which also empties any list the caller passed to
	 * setItems, then notifies.
	 */
	public final void clearItems() {
		this.items.clear();
		this.notifyObservers();
	}

	public final void setItems(List teams) {
		// Keeps the caller's list rather than a copy, so later in-place changes to that list
		// appear after notifyObservers.
		this.items = teams;
		this.notifyObservers();
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False because isEnabled depends on whether a challenge is pending.
		return false;
	}

	public final List getItems() {
		return this.items;
	}

	/**
	 * Called here and by tasks in this package after they change the list in place, such as
	 * ChallengeRemoveTask.
	 */
	public final void notifyObservers() {
		Iterator iterator = this.observers.iterator();

		while (iterator.hasNext()) {
			DataSetObserver o = (DataSetObserver) iterator.next();
			o.onChanged();
		}

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	/**
	 * Every item reports id 0, and hasStableIds returns false to match.
	 */
	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public int getItemViewType(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view1, ViewGroup viewGroup) {
		Challenge activeChallenges1 = (Challenge) items.get(i);

		// Reuses a recycled row when one is given, so every part below is reset because a reused
		// view keeps what the last challenge set.
		if (view1 == null) {
			view1 = this.activity.getLayoutInflater().inflate(
					R.layout.challenge_cell_opt, null);
		}

		final ImageView iconImageView1 = (ImageView) view1
				.findViewById(R.id.challengeIcon);
		final TextView header1 = (TextView) view1.findViewById(R.id.title);
		final TextView description1 = (TextView) view1.findViewById(R.id.type);

		// days remaining
		final TextView dayRemainingTv = (TextView) view1.findViewById(R.id.daysRemaining);
		final LinearLayout sportsContainer = (LinearLayout) view1
				.findViewById(R.id.sportsContainer);
		final TextView finishedText = (TextView) view1
				.findViewById(R.id.timeFinished);
		final LinearLayout daysRemainingLl = (LinearLayout) view1.findViewById(R.id.timeRemainingContainer);
		int daysRemaining = activeChallenges1.getDaysRemaining();
		
		// An endDate of time 0 hides both the remaining-days and finished views, a negative count
		// shows only the finished label, and otherwise the count is written; for example, 3 days
		// gives "3".
		if (activeChallenges1.endDate.getTime() == 0) {
			daysRemainingLl.setVisibility(View.GONE);
			finishedText.setVisibility(View.GONE);
		} else if (daysRemaining < 0) {
			daysRemainingLl.setVisibility(View.GONE);
			finishedText.setVisibility(View.VISIBLE);
		} else {
			daysRemainingLl.setVisibility(View.VISIBLE);
			finishedText.setVisibility(View.GONE);
			dayRemainingTv.setText(Integer.toString(daysRemaining));
		}

		PhotoLoader.displayImage(activeChallenges1.description, iconImageView1, this.iconSize, this.iconSize);
		
		header1.setText(activeChallenges1.emptyText);

		description1.setText(activeChallenges1
				.getTypeDescription(this.activity));

		// icons for all type of sports
		// SPORT
		final View allSportsBtn = sportsContainer.findViewById(R.id.allSports);
		final View moreSportsBtn = sportsContainer.findViewById(R.id.more);

		// Both saved buttons are detached here too; allSports is re-added first and more after the
		// icons, keeping them at either end of the row.
		sportsContainer.removeAllViews();
		sportsContainer.addView(allSportsBtn);

		// rewards holds SportType entries; at most four icons are drawn, each 20 dp square with a
		// 5 dp right margin.
		if (activeChallenges1.rewards.size() > 0) {
			allSportsBtn.setVisibility(View.GONE);

			for (int s = 0; s < activeChallenges1.rewards.size()
					&& s < 4; ++s) {
				SportType st = (SportType) activeChallenges1.rewards.get(s);
				ImageView sportIcon = new ImageView(this.activity);
				sportIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
				sportIcon.setImageDrawable(SportType.createIcon(st.getType(),
						R.color.DarkBlack));
				int dimension = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.activity
								.getResources().getDisplayMetrics());
				int padding = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 5.0f, this.activity
								.getResources().getDisplayMetrics());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						dimension, dimension);
				lp.setMargins(0, 0, padding, 0);
				sportIcon.setLayoutParams(lp);
				sportsContainer.addView(sportIcon);
			}
		} else {
			allSportsBtn.setVisibility(View.VISIBLE);
		}

		sportsContainer.addView(moreSportsBtn);

		// more is shown whenever rewards has four or more entries, the same bound the icon loop
		// uses.
		if (activeChallenges1.rewards.size() >= 4) {
			moreSportsBtn.setVisibility(View.VISIBLE);
		} else {
			moreSportsBtn.setVisibility(View.GONE);
		}

		// sub header; teams and/or progress bars
		final LinearLayout teamsContainer = (LinearLayout) view1
				.findViewById(R.id.friendsContainer);
		final LinearLayout progressContainer = (LinearLayout) view1
				.findViewById(R.id.progressContainer);
		// Saved before removeAllViews so it can be re-added last, after the avatars.
		final View moreBtn = teamsContainer.findViewById(R.id.more);
		teamsContainer.setVisibility(View.GONE);
		progressContainer.setVisibility(View.GONE);
		teamsContainer.removeAllViews();
		progressContainer.removeAllViews();

		DisplayMetrics met = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(met);

		int width = met.widthPixels;
		int scale = (int) GraphUiHelper.dpToPixelsFloat(this.activity, 122.0f);
		int dimension = (int) GraphUiHelper.dpToPixelsFloat(this.activity,
				35.0f);
		// Avatars that fit are the screen width minus 122 dp, divided by 35 dp each, with one slot
		// given up for more when teams exceed that. At density 2 and width 1080: (1080-244)/70 =
		// 11, so 12 teams show 10 avatars plus more. A screen narrower than 122 dp gives a
		// negative count and no avatars.
		int maxTeams = (width - scale) / dimension;
		if (activeChallenges1.teams.size() > maxTeams)
			maxTeams--;

		// Explore items with teams get avatars; otherwise any item with participants gets progress
		// bars, and a row with neither shows no sub header.
		if (activeChallenges1.listType == ChallengeListTab.ExploreChallenge
				&& activeChallenges1.teams.size() > 0) {
			int avatarSize = (int) GraphUiHelper.dpToPixelsFloat(this.activity,
					30.0f);
			int padding = (int) GraphUiHelper.dpToPixelsFloat(this.activity,
					5.0f);
			// One LayoutParams instance is shared by every avatar in this row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarSize,
					avatarSize);
			lp.setMargins(0, 0, padding, 0);

			for (int t = 0; t < activeChallenges1.teams.size() && t < maxTeams; ++t) {
				ChallengeParticipant p = (ChallengeParticipant) activeChallenges1.teams
						.get(t);
				ImageView avatarView = new ImageView(this.activity);
				avatarView.setImageResource(R.drawable.profile_silhuette);
				avatarView.setLayoutParams(lp);
				avatarView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				PhotoLoader.displayImage(p.avatarUrl,
						avatarView, this.iconSize, this.iconSize);
				teamsContainer.addView(avatarView);
			}

			teamsContainer.setVisibility(View.VISIBLE);
		} else if (activeChallenges1.participants.size() > 0) {
			// The maximum is found first so every bar is scaled against the same value; starting
			// at 0 keeps it from going below 0.
			double maxProgress = 0.0D;

			for (int k = 0; k < activeChallenges1.participants
					.size(); ++k) {
				ChallengeParticipant e = (ChallengeParticipant) activeChallenges1.participants
						.get(k);
				maxProgress = Math.max(maxProgress, e.progress);
			}

			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 5 dp bottom margin
			// goes on every bar but the last.
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(-1, -2);
			progressParams.setMargins(0, 0, 0,
					(int) GraphUiHelper.dpToPixelsFloat(this.activity, 5.0f));

			for (int k = 0; k < activeChallenges1.participants.size(); ++k) {
				ChallengeProgressView progressView = new ChallengeProgressView(
						this.activity,
						(ChallengeParticipant) activeChallenges1.participants
								.get(k), activeChallenges1.category,
						maxProgress, ProgressViewMode.Mini);

				if (k != activeChallenges1.participants.size() - 1) {
					progressView.setLayoutParams(progressParams);
				}

				progressContainer.addView(progressView);
			}

			progressContainer.setVisibility(View.VISIBLE);
		}

		// Re-added even when the avatar branch did not run; the container then stays GONE, so
		// nothing shows.
		teamsContainer.addView(moreBtn);
		if (activeChallenges1.teams.size() > maxTeams) {
			moreBtn.setVisibility(View.VISIBLE);
		} else {
			moreBtn.setVisibility(View.GONE);
		}

		return view1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	@Override
	public boolean isEnabled(int i) {
		// Rows are clickable only while pendingChallengeId is -1; ChallengeItemClickListener sets
		// it on tap, which disables rows until it is set back to -1.
		return this.activity.pendingChallengeId == -1L;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver dataSetObserver) {
		// Duplicates are not checked, so an observer registered twice gets onChanged twice, and
		// one remove drops only one entry.
		this.observers.add(dataSetObserver);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
		this.observers.remove(dataSetObserver);
	}
}
