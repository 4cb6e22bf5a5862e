/*
 * Shows the comments of one topic in a pull-to-refresh list and lets the user write, reply to and
 * send a comment, with an optional smiley panel. The topic arrives through the arguments bundle
 * built by newInstance and is read in onCreate. onCreateView wires the list, the input field and
 * the panel to small listener classes, and those listeners reach back into this fragment's
 * package-private fields. Loading goes through one CommentLoadTask at a time, kept in loadTask:
 * onResume, refresh and loadMore each start a task only when none is running. The input field's
 * tag holds the comment being replied to, and shouldSkipNetCheck clears that state or hides the
 * panel before deferring to the base class.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.ui.widget.PullDownListener;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

//Query user input, and submit it.
public final class CommentFragment extends BaseNetFragment implements
        PullDownListener {
    /**
     * Shared by every smiley item on the panel; it inserts the chosen smiley at the cursor of
     * commentInput.
     */
    View.OnClickListener emojiClickListener = new EmojiClickListener(this);
    /**
     * Its tag is the Comment being replied to, or null for a top-level comment; SendClickListener
     * reads it and shouldSkipNetCheck clears it.
     */
    EditText commentInput;
    PullToRefreshListView commentListView;
    CommentListAdapter commentAdapter;

    Topic topic;
    /**
     * The last started load, checked before each new start so that only one load runs at a time.
     */
    CommentLoadTask loadTask;
    /**
     * Cleared after the first onResume so the delayed refresh is scheduled only once per fragment
     * instance.
     */
    private boolean firstResume = true;
    /**
     * Read from the session on each resume, and used when sending and when deciding whether to
     * offer delete.
     */
    UserInfo currentUser;
    private Handler handler = new Handler();

    /**
     * bottomPanel is only set in onCreateView, so this must not run before the view exists.
     */
    void toggleSmileyPanel()
    {
    	if(bottomPanel.getVisibility() == View.VISIBLE)
    		bottomPanel.setVisibility(View.GONE);
    	else
    		bottomPanel.setVisibility(View.VISIBLE);
    }
    
	@Override
	protected final void onServiceReady() {
	}

	@Override
	protected final void onViewReady(View paramView) {
	}

	@Override
	protected final void onServiceUnbound() {
	}

    /**
     * The list binds the adapter in onCreateView, so this must be called before then for the list
     * to show it.
     */
    public final void setCommentAdapter(final CommentListAdapter adapter) {
        this.commentAdapter = adapter;
    }
    
    /**
     * Starts a load with mode 2 from the topic's create time; a request made while a load is
     * running is dropped, not queued.
     */
    @Override
    public final void loadMore() {
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        // The topic's create time is used as the id of the commented object, the same value
        // SendClickListener stores as objectId.
        loadTask = new CommentLoadTask(topic.getCreateTime(), 2);
        // The list view receives the task's callbacks and the adapter receives the rows.
        loadTask.setListener(commentListView);
        loadTask.setAdapter(commentAdapter);
        loadTask.execute();
    }

    /**
     * Same single-task guard as loadMore. It differs only in the mode passed to
     * CommentLoadTask (1 here, 2 there, 0 in onResume).
     */
    @Override
    public final void refresh() {
        if (loadTask != null
                && loadTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        loadTask = new CommentLoadTask(topic.getCreateTime(), 1);
        loadTask.setListener(commentListView);
        loadTask.setAdapter(commentAdapter);
        loadTask.execute();
    }

    /**
     * The topic is stored as a Parcelable in the arguments so it survives fragment re-creation and
     * is read back in onCreate.
     */
    public static CommentFragment newInstance(Topic topic) {
        CommentFragment f = new CommentFragment();

        Bundle args = new Bundle();
        args.putParcelable("topic", topic);
        f.setArguments(args);

        return f;
    }

    @Override
    public final boolean shouldSkipNetCheck() {
    	// Returns true when it consumes the event. An open smiley panel is closed first, then a
    	// pending reply is cancelled, and only when neither applies is the base decision used.
    	if(this.bottomPanel.getVisibility() == View.VISIBLE)
    	{
    		toggleSmileyPanel();
    		return true;
    	}
    	
        // A tag means a reply is pending; clearing it and restoring the default hint makes the
        // next send a top-level comment.
        if (commentInput.getTag() != null) {
            commentInput.setTag(null);
            commentInput.setHint("评论");

            final InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow needs a window token, and there is none to take when no view
            // has focus.
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }

        return super.shouldSkipNetCheck();
    }

    private LinearLayout bottomPanel;
    private SmileyPanel smileyPanel;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps an adapter supplied through setCommentAdapter; otherwise creates a fresh one for
        // this activity.
        if (commentAdapter == null)
            commentAdapter = new CommentListAdapter(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            // With no arguments, topic stays null and every later topic.getCreateTime() call would
            // throw.
            this.topic = (Topic) args.getParcelable("topic");
        } 
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.activity_detail_comments, null);

        commentListView = (PullToRefreshListView) layout
                .findViewById(R.id.ListViewComments);
        commentListView.configure(false, 0);
        commentListView.setOnPullDownListener(this);

        commentListView.getListView().setAdapter(commentAdapter);

        commentListView.getListView().setOnItemClickListener(
                new CommentItemClickListener(this));
        commentListView.getListView().setOnItemLongClickListener(
                new CommentItemLongClickListener(this));
        
        Button buttonSend = (Button) layout.findViewById(R.id.send);
        buttonSend.setOnClickListener(new SendClickListener(this));
        
        commentInput = (EditText) layout.findViewById(R.id.input);
        // Keeps the send button disabled while the input is empty.
        commentInput.addTextChangedListener(new SendButtonTextWatcher(this, buttonSend));
        
        this.bottomPanel = (LinearLayout)layout.findViewById(R.id.chatting_bottom_panel);
        this.smileyPanel = (SmileyPanel)layout.findViewById(R.id.chatting_smiley_panel);
        this.smileyPanel.setMode(1);
        this.smileyPanel.setItemOnClickListener(emojiClickListener);
        
        // The switch button toggles bottomPanel, the container that holds the smiley panel.
        layout.findViewById(R.id.switchButton).setOnClickListener(new SmileyToggleListener(this));
        
        return layout;
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
        	// Read on every resume so a change of user in the session is picked up before sending
        	// or long-pressing.
        	currentUser = Session.getInstance().getUserInfo();
        	
            // Loads only into an empty adapter and only if no load is running; otherwise the
            // list's loading state is simply turned off.
            if (commentAdapter.getCount() == 0 && (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING)) {
                loadTask = new CommentLoadTask(topic.getCreateTime(), 0);
                loadTask.setListener(commentListView);
                loadTask.setAdapter(commentAdapter);
                loadTask.execute();
            } else {
                commentListView.setLoading(false);
            }

            // On the first resume only, a pull-down refresh is posted to run 800 ms later;
            // RefreshCommentsRunnable skips it if a load is still running at that time.
            if (firstResume)
                handler.postDelayed(new RefreshCommentsRunnable(this), 800);

            firstResume = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
