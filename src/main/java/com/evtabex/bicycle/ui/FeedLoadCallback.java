package com.evtabex.bicycle.ui;

import android.view.inputmethod.InputMethodManager;

import com.evtabex.bicycle.service.Feed;

final class FeedLoadCallback extends NoOpListener
{
  final Profile profile;

  private FeedLoadCallback(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  /**
   * The byte argument is ignored; it only distinguishes this constructor from the private one.
   */
  FeedLoadCallback(Profile paramProfile, byte paramByte)
  {
    this(paramProfile);
  }

  @Override
  public final void onFinished()
  {
    // With no listView, refresh completion is skipped.
    if (this.profile.listView != null)
      this.profile.listView.onRefreshComplete();
  }

  @Override
  public final void onResult(Object paramObject)
  {
    this.profile.currentFeed = ((Feed)paramObject);
    // Each result toggles the comment bar. When it is GONE it is shown and soft input is
    // requested. Otherwise it is hidden, including when it was INVISIBLE (4).
    if ((this.profile.commentBar != null) && (this.profile.commentBar.getVisibility() == 8))
    {
      this.profile.commentBar.setVisibility(0);
      InputMethodManager localInputMethodManager = (InputMethodManager)this.profile.getSystemService("input_method");
      this.profile.commentInput.requestFocus();
      localInputMethodManager.showSoftInput(this.profile.commentInput, 0);
      return;
    }
    if (this.profile.commentBar != null)
    {
      this.profile.commentBar.setVisibility(8);
      return;
    }
  }
}
