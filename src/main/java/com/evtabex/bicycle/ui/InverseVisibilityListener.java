package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Opposite of AnimEndVisibilityListener: the target is GONE when show is true and VISIBLE
 * otherwise.
 */
final class InverseVisibilityListener extends AnimatorListenerAdapter
{
  final HistoryListView owner;
  private final View target;
  private final boolean show;

  InverseVisibilityListener(HistoryListView paramHistoryListView, View paramView, boolean paramBoolean)
  {
    this.owner = paramHistoryListView;
    this.target = paramView;
    this.show = paramBoolean;
  }

  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.target.setVisibility(this.show ? 8 : 0);
  }
}
