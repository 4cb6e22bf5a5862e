/*
 * Backs the comment list with a Comment list that is kept sorted newest first. Whenever the last
 * comment is not marked expanded, one extra placeholder row is added that shows the comments
 * view's loadMore view. Every add, prepend, replace or end-of-list change re-sorts the list and
 * notifies the single registered observer, so the list view redraws.
 */
package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PhotoLoader;

import java.util.Collections;
import java.util.Date;
import java.util.List;

final class CommentListAdapter implements ListAdapter {
	/**
	 * Identity object returned by getItem for the load-more row, so that row has a stable
	 * non-comment item.
	 */
	private Object placeholder;
	private List comments;
	private DataSetObserver observer;
	private int avatarSize;
	
	final ChallengeCommentsView commentsView;

	public CommentListAdapter(ChallengeCommentsView commentsview,
			List comments) {
		this.placeholder = new Object();
		this.comments = null;
		observer = null;
		avatarSize = 100;
		commentsView = commentsview;
		this.comments = comments;
		// Avatar size ends up as 50dp in pixels; the earlier 100 is always replaced here.
		avatarSize = GraphUiHelper.dpToPx(commentsView.getContext(), 50f);
	}
	
	private void sortComments(){
		// Sorting after every change means it does not matter where new comments were inserted;
		// the newest still comes first.
		Collections.sort(comments, new CommentDateComparator(this));
		if(observer != null)
			observer.onChanged();
	}
	
	/**
	 * Returns the list of comments we are currently displaying
	 */
	public List getComments(){
		return comments;
	}
	
	public void addComments(List comments){
		// The incoming list is taken as the backing list when none exists, so the caller's list is
		// then modified in place by later adds.
		if(this.comments != null)
			this.comments.addAll(comments);
		else
			this.comments = comments;
		sortComments();
	}
	
	public boolean areAllItemsEnabled(){
		return false;
	}
	
	/**
	 * Returns the submit time for the newest comment at the start of the list
	 */
	public Date getFirstDate(){
		// Because the list is sorted newest first, index 0 is the newest comment and the last
		// index is the oldest. Both date getters return null on an empty list.
		if(comments.size() > 0)
			return ((Comment)comments.get(0)).getSubmitTime();
		else
			return null;
	}
	
	public void prependComments(List comments){
		if(this.comments != null)
			this.comments.addAll(0, comments);
		else
			this.comments = comments;
		sortComments();
	}
	
	
	/**
	 * Returns the submit time for the oldest comment at the end of the list
	 */
	public Date getLastDate(){
		if(comments.size() > 0)
			return ((Comment)comments.get(comments.size()-1)).getSubmitTime();
		else
			return null;
	}
	
	public void replaceComments(List comments){
		if(comments != null){
			this.comments = comments;	
			sortComments();
		}
	}
	
	/**
	 * Needs at least one comment. Flagging the last comment expanded is the end-of-list marker
	 * that drops the load-more row from getCount.
	 */
	public void markEndReached(){
		((Comment)comments.get(comments.size()-1)).expanded = true;
		sortComments();
	}

	@Override
	public int getCount() {
		int count = comments.size();
		// Add placeholder item as last item unless the end has already been reached
		if(comments.size() > 0 && !((Comment)comments.get(comments.size()-1)).expanded)
			count++;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return (position<comments.size())?comments.get(position):placeholder;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public int getItemViewType(int position) {
		return (position<comments.size())?0:1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(position < comments.size()){
			Comment comment = (Comment)comments.get(position);
			View view = convertView;
			if (view == null) {
				view = View.inflate(commentsView.getContext(),
						R.layout.comment_item_view, null);
			}
			ImageView avatarView = (ImageView) view
					.findViewById(R.id.PictureId);
			PhotoLoader.displayImage(comment.avatarId,
					avatarView, avatarSize, avatarSize);
			((TextView) view.findViewById(R.id.Name))
					.setText(comment.username);

			((TextView) view.findViewById(R.id.Comment))
					.setText(comment.getContent());
			((TextView) view.findViewById(R.id.Timestamp))
					.setText(DateFormat.format("yyyy-MM-dd k:mm",
							comment.getSubmitTime()));
			return view;
		} else {
			// The same loadMore view is returned for the placeholder, regardless of convertView.
			return commentsView.loadMore;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the load-more row is clickable; comment rows are disabled, which matches
		// areAllItemsEnabled returning false.
		return comments.size() > 0 && position == comments.size();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Only one observer is kept; registering replaces it, and unregistering clears it whatever
		// observer is passed.
		this.observer = observer;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		this.observer = null;
	}
}
