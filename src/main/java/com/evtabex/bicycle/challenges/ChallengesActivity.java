/*
 * Screen with two pages of challenges, active and explore, each a ListView backed by a
 * ChallengeListAdapter, with a collapsible filter bar above the explore list. On creation it
 * registers with the ChallengeManager singleton and requests a throttled refresh of both tabs. The
 * refresh action and the detail-screen result clear adapters and force reloads. Manager events
 * arrive in onChallengeEvent, which picks a Runnable for the event state and posts it to the UI
 * thread. The listener is removed in onDestroy.
 */
package com.evtabex.bicycle.challenges;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.ui.ListViewStyler;
import com.evtabex.bicycle.ui.MyActivity;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.HeaderPageAdapter;
import com.evtabex.bicycle.ui.views.TabBarIndicator;
import com.evtabex.bicycle.ui.views.ViewPagerNoIndicator;

import java.util.ArrayList;
import java.util.List;

public class ChallengesActivity extends MyActivity implements ChallengeListener
{
	TabBarIndicator tabBar;
	private ChallengeListAdapter exploreAdapter = null;
	LinearLayout container = null;
	ListView exploreList = null;
	private ChallengeFilterView filterView = null;
	
	ListView activeList = null;
	ChallengeListAdapter activeAdapter = null;
	
	/**
	 * Id of the challenge this screen is waiting for, or -1 for none. Only ChallengeReady and
	 * ChallengeFailed events with this id are handled, and both reset it.
	 */
	long pendingChallengeId = -1;
	ChallengeListTab pendingListType = null;
	/**
	 * Mirrors ChallengeManager.isBusy after updateLoadingState. While true, the refresh and filter
	 * menu items stay hidden.
	 */
	private boolean loading = false;
	
	private View mainView;
	
	// Opens the detail screen of a challenge
	static void openChallenge(ChallengesActivity activity, long challengeId, ChallengeListTab listType)
	{
		Intent intent = new Intent(activity.getBaseContext(), ChallengeActivity.class);
		intent.putExtra("challengeId", challengeId);
		intent.putExtra("listType", listType.ordinal());
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Lets other classes in the package clear firstLoad.
	 */
	static void clearFirstLoad(ChallengesActivity activity)
	{
		activity.firstLoad = false;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		
		// One click listener instance serves both lists.
		final ChallengeItemClickListener clickListener = new ChallengeItemClickListener(this);
		
		activeList = new ListView(getBaseContext());
		activeList.setClickable(true);
		ListViewStyler.applyListStyle(getBaseContext(), activeList);
		activeList.setOnItemClickListener(clickListener);
		
		exploreList = new ListView(getBaseContext());
		exploreList.setClickable(true);
		ListViewStyler.applyListStyle(getBaseContext(), exploreList);
		exploreList.setOnItemClickListener(clickListener);
		
		activeAdapter = new ChallengeListAdapter(this);
		exploreAdapter = new ChallengeListAdapter(this);
				
		activeList.setAdapter(activeAdapter);
		exploreList.setAdapter(exploreAdapter);
		
		activeList.setDivider(new ColorDrawable(getResources().getColor(R.color.LightGreyTransparent)));
		activeList.setDividerHeight((int)GraphUiHelper.dpToPixelsFloat(this, 1.0F));
		exploreList.setDivider(new ColorDrawable(getResources().getColor(R.color.LightGreyTransparent)));
		exploreList.setDividerHeight((int)GraphUiHelper.dpToPixelsFloat(this, 1.0F));
		// The container stacks the filter view, hidden by default, above the explore list.
		container = new LinearLayout(this);
		final LinearLayout layout = container;
		layout.setOrientation(LinearLayout.VERTICAL);
		filterView = new ChallengeFilterView(this);
		final ChallengeFilterView filterView4 = filterView;
		filterView4.setVisibility(View.GONE);
		layout.addView(filterView4);
		final ListView listView3 = exploreList;
		layout.addView(listView3);
		mainView = getLayoutInflater().inflate(R.layout.challenges_activity_main_view, null);
		setContentView(mainView);
		
		tabBar = (TabBarIndicator) findViewById(R.id.tabBar);
		// The active icon comes first and explore second, which matches onCreateOptionsMenu
		// offering the filter action only on page 1.
		ArrayList<Drawable> icons = new ArrayList<Drawable>();
		icons.add(getResources().getDrawable(R.drawable.challenges_active_tab));
		icons.add(getResources().getDrawable(R.drawable.challenges_explore_tab));
		tabBar.setIcons(icons);

		ViewPagerNoIndicator pager = (ViewPagerNoIndicator) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		tabBar.setSelectedTab(0);
		tabBar.bindPager(pager);
		
		tabBar.addSelectionListener(new ChallengePageChangeListener(this));
		
		filterView4.findViewById(R.id.filterSport).setOnClickListener(new CreateChallengeClickListener(this));
		filterView4.findViewById(R.id.filterType).setOnClickListener(new SelectChallengeTypeClickListener(this));
		
		// Opens the filter bar at once when filters are already set in ChallengeFilterState's
		// static lists.
		if (ChallengeFilterState.sportFilters.size() > 0 || ChallengeFilterState.regionFilters.size() > 0)
			filterView.setVisibility(View.VISIBLE);
		 
		// Registering before refreshing lets this activity receive any ChallengesListReady that
		// refresh broadcasts synchronously from the local database.
		ChallengeManager.getInstance(this).addListener(this);
		ChallengeManager.getInstance(this).refresh(ChallengeListTab.ActiveChallenge);
		ChallengeManager.getInstance(this).refresh(ChallengeListTab.ExploreChallenge);
		final ActionBar bar = getSupportActionBar();
		if (bar != null)
		{
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.challenges_explore_menu, menu);
		
		// Refresh appears only when idle, and the filter action only on the explore page when
		// idle. updateLoadingState reruns this through supportInvalidateOptionsMenu.
		if (!loading)
			menu.findItem(R.id.refreshAction).setVisible(true);
		final ViewPagerNoIndicator pager = (ViewPagerNoIndicator) findViewById(R.id.pager);
		if (pager.getCurrentPage() == 1 && !loading)
			menu.findItem(R.id.filterAction).setVisible(true);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		// Toggles the filter bar based on its visibility. requestLayout makes the explore list
		// re-measure around the bar.
		if (item.getItemId() == R.id.filterAction)
		{
			if (filterView.getVisibility() == View.GONE)
			{
				expand(filterView);
				exploreList.requestLayout();
			}
			else
			{
				collapse(filterView);
				exploreList.requestLayout();
			}
		} else if (item.getItemId() == R.id.refreshAction)
		{
			// Clearing empties both pages first. The forced refresh then bypasses the 30-minute
			// throttle, unless a load for that tab is already pending.
			activeAdapter.clearItems();
			exploreAdapter.clearItems();
			ChallengeManager.getInstance(this).refreshIfNeeded(ChallengeListTab.ActiveChallenge, true);
			ChallengeManager.getInstance(this).refreshIfNeeded(ChallengeListTab.ExploreChallenge, true);
		} 
		else if (item.getItemId() == android.R.id.home)
		{
			finish();
			return result;
		}
		// The super call also runs for the filter and refresh items, and its result is returned.
		// Home returns early after finish.
		result = super.onOptionsItemSelected(item);

		return result;
	}
	
	/**
	 * Measures the view's natural height, sets its layout height to 0 and makes it visible, then
	 * animates up to that height. The duration is 4 ms per dp of height: 240 px at density 2 is
	 * 120 dp, which gives 480 ms.
	 */
	public static void expand(final View v)
	{
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		final int targtetHeight = v.getMeasuredHeight();
		
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		final Animation a = new ExpandHeightAnimation(v, targtetHeight);
		a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) * 4);
		v.startAnimation(a);
	}
	
	/**
	 * Starts from the current measured height and uses the same 4 ms per dp timing as expand.
	 */
	public static void collapse(final View v)
	{
		final int initialHeight = v.getMeasuredHeight();
		final Animation a = new CollapseHeightAnimation(v, initialHeight);
		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 4);
		v.startAnimation(a);
	}
	
	@Override
	protected void onDestroy()
	{
		// Unregistering stops the singleton manager from calling into a destroyed activity whose
		// weak reference has not yet been cleared.
		ChallengeManager.getInstance(this).removeListener(this);
		super.onDestroy();
	}

	/**
	 * Work is wrapped in a Runnable and posted with runOnUiThread, so this can be called on
	 * whatever thread the manager notifies from. Events that match no branch do nothing. Joined or
	 * Left for an id that is not in the relevant list also do nothing.
	 */
	@Override
	public final void onChallengeEvent(final ChallengeEvent evt)
	{
		Runnable r = null;
		
		// The adapters' item lists are read here and passed to the insert and remove tasks.
		final List<Challenge> exploreList = exploreAdapter.getItems();
		final List<Challenge> activeList = this.activeAdapter.getItems();
		
		if (evt.state == ChallengeState.Joined)
		{
			// move to active list
			for (int i = 0; i < exploreList.size(); ++i)
			{
				final Challenge c = exploreList.get(i);
				if (c.id == evt.getChallengeId())
				{
					// listType is switched before the insert task is created, so the challenge
					// object already carries its new tab.
					c.listType = ChallengeListTab.ActiveChallenge;
					r = new ChallengeInsertTask(this, activeList, c);
					break;
				}
			}
		} else
		if (evt.state == ChallengeState.Left)
		{
			// Remove from active challenges
			for (int i = 0; i < activeList.size(); ++i)
			{
				final Challenge c = activeList.get(i);
				if (c.id == evt.getChallengeId())
				{
					c.listType = ChallengeListTab.ExploreChallenge;
					// Passes the index found now, so the task removes the entry at that position.
					r = new ChallengeRemoveTask(this, activeList, i);
					break;
				}
			}
		} else
		if (evt.state == ChallengeState.DownloadingChallengeList)
		{
			r = new ChallengeRefreshTask(this);
		} else
		if (evt.state == ChallengeState.ChallengesListReady)
		{
			r = new ChallengeLoadedTask(this, evt);
		} else
		if (evt.state == ChallengeState.DownloadingChallenge)
		{
			r = new ChallengeDownloadingRefreshTask(this);
		} else
		if (evt.state == ChallengeState.ChallengeReady && evt.getChallengeId() == pendingChallengeId)
		{
			final long id = pendingChallengeId;
			final ChallengeListTab type = pendingListType;
			pendingChallengeId = -1;
			pendingListType = null;
			r = new ChallengeReadyRefreshTask(this);
		} else
		if (evt.state == ChallengeState.ChallengeFailed  && evt.getChallengeId() == pendingChallengeId)
		{
			pendingChallengeId = -1;
			pendingListType = null;
			r = new ChallengeNetworkErrorRefresh(this);
		} else
		if (evt.state == ChallengeState.ChallengeListFailed)
		{
			List<Challenge> local = null;
			if (evt.teamInfo == ChallengeListTab.ActiveChallenge)
				local = ChallengeManager.getInstance(getBaseContext()).getLocalChallenges(ChallengeListTab.ActiveChallenge);
			else
				local = ChallengeManager.getInstance(getBaseContext()).getLocalChallenges(ChallengeListTab.ExploreChallenge);
			r = new ChallengeListUpdate(this, evt, local);
		}
		
		if (r != null)
			runOnUiThread(r);
	}
	
	
	
	
	/**
	 * Starts true and is cleared through clearFirstLoad.
	 */
	boolean firstLoad = true;
	
	/**
	 * Reads the busy state from the manager, shows or hides the title-bar spinner, and rebuilds
	 * the options menu so its items follow the new state.
	 */
	final void updateLoadingState()
	{		
		loading = ChallengeManager.getInstance(this).isBusy();
		setSupportProgressBarIndeterminateVisibility(loading);
		supportInvalidateOptionsMenu();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result other than cancel from the detail screen clears the explore page and forces
		// it to reload.
		if (resultCode != RESULT_CANCELED)
		{
			exploreAdapter.clearItems();
			
			final ChallengeManager mgr = ChallengeManager.getInstance(this);
			mgr.refreshIfNeeded(ChallengeListTab.ExploreChallenge, true);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading state may have changed while paused, so the spinner and menu are resynced on
		// every resume.
		updateLoadingState();
	}

	/**
	 * Built during construction, before onCreate, which attaches it to the pager.
	 */
	private HeaderPageAdapter pagerAdapter = new ChallengePagerAdapter(this);

}
