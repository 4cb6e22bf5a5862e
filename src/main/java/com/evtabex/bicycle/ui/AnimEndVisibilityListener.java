package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * After the animation, the target is VISIBLE when show is true and GONE otherwise.
 */
final class AnimEndVisibilityListener extends AnimatorListenerAdapter
{
  final HistoryListView owner;
  private final View target;
  private final boolean show;

  AnimEndVisibilityListener(HistoryListView paramHistoryListView, View paramView, boolean paramBoolean)
  {
    this.owner = paramHistoryListView;
    this.target = paramView;
    this.show = paramBoolean;
  }

  public final void onAnimationEnd(Animator paramAnimator)
  {
    this.target.setVisibility(this.show ? 0 : 8);
  }
}
