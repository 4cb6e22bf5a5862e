package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Feed;

final class FeedLoadCallback extends NoOpListener
{
  final Profile profile;

  private FeedLoadCallback(Profile profile)
  {
    this.profile = profile;
  }

  /**
   * The byte argument is ignored; it only distinguishes this constructor from the private one.
   */
  FeedLoadCallback(Profile profile, byte paramByte)
  {
    this(profile);
  }

  @Override
  public final void onFinished()
  {
    // With no listView, refresh completion is skipped.
    if (this.profile.listView != null)
      this.profile.listView.onRefreshComplete();
  }

  @Override
  public final void onResult(Object result)
  {
    this.profile.currentFeed = ((Feed)result);
    // Each result toggles the comment bar. When it is GONE it is shown and soft input is
    // requested. Otherwise it is hidden, including when it was INVISIBLE.
    if ((this.profile.commentBar != null) && (this.profile.commentBar.getVisibility() == View.GONE))
    {
      this.profile.commentBar.setVisibility(View.VISIBLE);
      InputMethodManager inputMethodManager = (InputMethodManager)this.profile.getSystemService("input_method");
      this.profile.commentInput.requestFocus();
      inputMethodManager.showSoftInput(this.profile.commentInput, 0);
      return;
    }
    if (this.profile.commentBar != null)
    {
      this.profile.commentBar.setVisibility(View.GONE);
      return;
    }
  }
}
