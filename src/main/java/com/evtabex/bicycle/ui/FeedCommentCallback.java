/*
 * Result callback for a feed comment action: onResult stores the returned Feed on FeedListFragment
 * and toggles its comment bar, and onFinished refreshes the fragment's list. A bar that is GONE is
 * made visible, and the input field gets focus and the soft keyboard. A bar in any other state is
 * set to GONE, and a null bar is left alone.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Feed;

final class FeedCommentCallback extends NoOpListener {
	final FeedListFragment fragment;

	private FeedCommentCallback(FeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onFinished() {
		this.fragment.refreshList();
	}

	@Override
	public final void onResult(Object result) {
		this.fragment.feed = (Feed) result;
		if (this.fragment.commentBar != null
				&& this.fragment.commentBar.getVisibility() == View.GONE) {
			this.fragment.commentBar.setVisibility(View.VISIBLE);
			InputMethodManager inputManager = (InputMethodManager) this.fragment
					.getActivity().getSystemService("input_method");
			this.fragment.inputField.requestFocus();
			inputManager.showSoftInput(this.fragment.inputField, 0);
		} else if (this.fragment.commentBar != null) {
			// 8 is the value of View.GONE, so a visible or INVISIBLE bar is hidden completely.
			this.fragment.commentBar.setVisibility(8);
		}
	}

	/**
	 * The byte argument is ignored. Code outside this class has to use this package-visible
	 * constructor, because the one-argument constructor is private.
	 */
	FeedCommentCallback(FeedListFragment fragment, byte unused) {
		this(fragment);
	}
}
