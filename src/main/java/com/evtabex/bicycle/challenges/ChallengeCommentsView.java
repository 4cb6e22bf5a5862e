/*
 * Comments tab for one challenge, showing a list, a post button and a challenge area. setup first
 * fills the list from the local database and then asks ChallengeManager for progress after the
 * first cached date. Manager events for this challenge are posted onto the view's UI queue as
 * load, error or join tasks. The activity's refresh reads getNewestDate, so it requests only what
 * the list lacks.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.ui.ListViewStyler;
import com.evtabex.bicycle.ui.views.LoadMoreView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChallengeCommentsView extends LinearLayout
    implements ChallengeListener
{

    /**
     * The challenge is set before setup runs, because setup reads challenge.id and listType.
     */
    public ChallengeCommentsView(Context ctx, Challenge c)
    {
        super(ctx);
        challenge = null;
        adapter = null;
        listView = null;
        challenge = c;
        setup();
    }

    public ChallengeCommentsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        challenge = null;
        adapter = null;
        listView = null;
        setup();
    }

    private void setup()
    {
        inflate(getContext(), R.layout.challenge_comments, this);
        loadMore = new LoadMoreView(getContext());
        listView = (ListView)findViewById(R.id.commentsList);
        ListViewStyler.applyListStyle(getContext(), listView);
        // The adapter starts empty; cached comments replace this list a few lines below.
        adapter = new CommentListAdapter(this, new ArrayList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChallengeCommentsScrollListener(this));
        ((Button)findViewById(R.id.postButton)).setOnClickListener(new ChallengeCommentSendClickListener(this));
        // Registers as soon as the view is built; handlers go through post() so list changes
        // happen on the UI thread.
        ChallengeManager.getInstance(getContext()).addListener(this);
        WorkoutDatabase db = new WorkoutDatabase(getContext());
        // Reads comments already stored for this challenge id, then closes the database before the
        // adapter uses the list.
        List comments = db.loadComments(challenge.id, 0);
        db.close();
        adapter.replaceComments(comments);
        // The first cached date is the lower bound for the server request.
        ChallengeManager.getInstance(getContext()).loadProgress(challenge.id, null, adapter.getFirstDate());
        // The challenge area is shown only when the challenge is on the active list.
        setChallengeAreaVisible(challenge.listType == ChallengeListTab.ActiveChallenge);
    }

    // Shows the progress indicator in place of the post button while a comment is being sent.
    static void showPostingProgress(ChallengeCommentsView view, boolean posting)
    {
        ProgressBar bar = (ProgressBar)view.findViewById(R.id.progressIndicator);
        Button button = (Button)view.findViewById(R.id.postButton);
        if (posting)
        {
            // 0 is View.VISIBLE and 8 is View.GONE, so the spinner and the post button swap
            // places.
            bar.setVisibility(0);
            bar.setIndeterminate(true);
            button.setVisibility(8);
        } else
        {
            bar.setIndeterminate(false);
            bar.setVisibility(8);
            button.setVisibility(0);
        }
    }

    void setChallengeAreaVisible(boolean visible)
    {
        if (visible)
            findViewById(R.id.challengeArea).setVisibility(0);
        else
            findViewById(R.id.challengeArea).setVisibility(8);
    }

    @Override
    public final void onChallengeEvent(ChallengeEvent ev)
    {
        // Each branch also checks the id; download progress and other states fall through without
        // a task.
        if (ev.getChallengeId() == challenge.id && ev.state == ChallengeState.CommentsReady)
            post(new ChallengeCommentsLoadedTask(this, ev));
        else
        if (ev.getChallengeId() == challenge.id && ev.state == ChallengeState.CommentsFailed)
            post(new ChallengeCommentsErrorTask(this, ev));
        else
        if (ev.getChallengeId() == challenge.id && (ev.state == ChallengeState.Joined || ev.state == ChallengeState.Left))
            post(new ChallengeCommentsJoinTask(this, ev));
    }

    public Date getNewestDate()
    {
        // Uses the adapter's first date, which is also the bound the activity passes when it
        // refreshes.
        return adapter.getFirstDate();
    }

    LoadMoreView loadMore;
    Challenge challenge;
    CommentListAdapter adapter;
    ListView listView;
}
