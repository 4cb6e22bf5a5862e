/*
 * Shows one challenge in a three-tab pager and keeps it in step with ChallengeManager events.
 * onCreate reads the challenge id and list type from the intent and asks the manager to load the
 * challenge. The activity listens to the manager only between onResume and onPause.
 * onChallengeEvent drops events for other ids, updates the shared challenge field and posts a UI
 * task. The pager and tab bar get their adapter only when ChallengeReady arrives. The options menu
 * sends leave through a confirmation dialog and refresh through loadProgress.
 */
package com.evtabex.bicycle.challenges;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.challenges.event.ChallengeStatusUpdate;
import com.evtabex.bicycle.ui.MyActivity;
import com.evtabex.bicycle.ui.views.TabBarIndicator;
import com.evtabex.bicycle.ui.views.ViewPagerNoIndicator;

import java.util.ArrayList;
import java.util.Objects;

public class ChallengeActivity extends MyActivity
    implements ChallengeListener
{

    public ChallengeActivity()
    {
        challenge = null;
        // -1 is also the default used when the intent carries no challengeId, so both cases look
        // the same.
        challengeId = -1L;
        comments = null;
        pager = null;
        contentView = null;
        joining = false;
    }

    /**
     * Turns the action-bar spinner requested in onCreate on or off, then invalidates the options
     * menu so it is rebuilt for the new loading state.
     */
    private void setLoading(boolean loading)
    {
        setSupportProgressBarIndeterminateVisibility(loading);
        supportInvalidateOptionsMenu();
    }

    @Override
    public final void onChallengeEvent(ChallengeEvent ev)
    {
        // Events for any other challenge are ignored entirely, with no UI task posted.
        if (challengeId == ev.getChallengeId())
        {
            // Stays null for Joined, Left, JoiningOrLeaving, DownloadingComments and
            // CommentsReady, so those cases end with ChallengeRefreshOptions in the shared post
            // below.
            Runnable refreshTask = null;
            if (ev.state == ChallengeState.Joined)
            {
                // The cached challenge is updated in place; Joined moves it to the active list and
                // Left moves it back to explore.
                challenge.listType = ChallengeListTab.ActiveChallenge;
                challenge.visible = false;
                challenge.joined = true;
            } else
            if (ev.state == ChallengeState.Left)
            {
                challenge.listType = ChallengeListTab.ExploreChallenge;
                challenge.joined = false;
                challenge.visible = true;
            } else
            if (ev.state == ChallengeState.JoiningOrLeaving)
                joining = true;
            else
            if (ev.state != ChallengeState.DownloadingComments && ev.state != ChallengeState.CommentsReady)
                if (ev.state == ChallengeState.CommentsFailed)
                {
                    // A comments failure stops the spinner and posts an error refresh instead of
                    // the default options refresh.
                    setLoading(false);
                    refreshTask = new ChallengeErrorRefresh(this);
                } else
                if (ev.getChallengeId() - challengeId == 0L)
                {
                    // Every remaining state gets ChallengeRefresh unless the failure branch below
                    // replaces it.
                    refreshTask = new ChallengeRefresh(this);
                    if (ev.state == ChallengeState.DownloadingChallenge)
                        setLoading(true);
                    else
                    if (ev.state == ChallengeState.ChallengeReady)
                    {
                        setLoading(false);
                        // Only a ready event fills the challenge field, taking it from the status
                        // update.
                        challenge = ((ChallengeStatusUpdate)ev).challengeInfo;
                        ViewPagerNoIndicator pager = (ViewPagerNoIndicator)findViewById(R.id.pager);
                        pager.setAdapter(new ChallengePagerAdapterFull(Objects.requireNonNull(ChallengeActivity.this)));
                        TabBarIndicator bar = (TabBarIndicator)findViewById(R.id.tabBar);
                        bar.bindPager(pager);
                        // Active challenges open on tab 1, all others on tab 0.
                        bar.setSelectedTab(challenge.listType == ChallengeListTab.ActiveChallenge ? 1 : 0);
                        bar.addSelectionListener(new ChallengePageChangeListenerSingle(ChallengeActivity.this));
                    } else
                    if (ev.state == ChallengeState.ChallengeFailed)
                    {
                        setLoading(false);
                        // The listener is removed before finishing, so no further events reach the
                        // closing activity, yet the error task is still posted.
                        ChallengeManager.getInstance(this).removeListener(ChallengeActivity.this);
                        finish();
                        refreshTask = new ChallengeErrorFinish(this);
                    }
                    // A task chosen in this branch is posted here, and the shared post below is
                    // skipped.
                    runOnUiThread(refreshTask);
                    return;
                }
            if (refreshTask == null)
                refreshTask = new ChallengeRefreshOptions(this);
            runOnUiThread(refreshTask);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 5 is Window.FEATURE_INDETERMINATE_PROGRESS, which must be requested before
        // setContentView for setLoading's spinner to show.
        requestWindowFeature(5L);
        setTitle(getResources().getString(R.string.challenge));
        setContentView(getLayoutInflater().inflate(R.layout.challenge_activity, null));
        challengeId = getIntent().getLongExtra("challengeId", -1L);
        // The listType extra is used as an ordinal into ChallengeListTab.
        ChallengeListTab listType = ChallengeListTab.values()[getIntent().getIntExtra("listType", -1)];
        TabBarIndicator bar = (TabBarIndicator)findViewById(R.id.tabBar);
        ArrayList tabBarImages = new ArrayList();
        tabBarImages.add(getResources().getDrawable(R.drawable.challenges_description_tab));
        tabBarImages.add(getResources().getDrawable(R.drawable.challenges_leaderboard_tab));
        tabBarImages.add(getResources().getDrawable(R.drawable.challenges_comments_tab));
        bar.setIcons(tabBarImages);
        // The load is requested here, but the listener is added only in onResume, which runs after
        // onCreate.
        ChallengeManager.getInstance(this).loadChallenges(challengeId, listType);
        ActionBar abar = getSupportActionBar();
        if (abar != null)
            abar.setDisplayOptions(15);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false means the options menu is not displayed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.leaveAction)
        {
            // Nothing is left until the user confirms; Yes goes to ChallengeLeaveConfirmListener
            // and No to ChallengeCancelListener.
            AlertDialog dlg = (new android.app.AlertDialog.Builder(this)).setTitle(R.string.challengeLeave).setPositiveButton(R.string.strYes, new ChallengeLeaveConfirmListener(this)).setNegativeButton(R.string.strNo, new ChallengeCancelListener(this)).create();
            dlg.show();
        } else
        if (item.getItemId() == R.id.refreshAction)
        {
            // Asks only for progress after the newest date the comments view already holds.
            ChallengeManager.getInstance(this).loadProgress(challenge.id, null, comments.getNewestDate());
        } else
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        // Removed here and added in onResume, so events that arrive while the screen is paused are
        // not handled.
        ChallengeManager.getInstance(this).removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        ChallengeManager.getInstance(this).addListener(this);
        super.onResume();
    }

    /**
     * Package-private so the helper tasks and listeners in this package can read and replace it.
     */
    Challenge challenge;
    private long challengeId;
    ChallengeCommentsView comments;
    ChallengeDetailView pager;
    View contentView;
    private boolean joining;
}
