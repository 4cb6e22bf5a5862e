/*
 * At the end of an animation, sets the target view VISIBLE when show is true and GONE otherwise;
 * WorkoutGroupLoadTask attaches it to the fading progress view.
 */
package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AnimEndVisibilityListener extends AnimatorListenerAdapter
{
  final HistoryListView owner;
  private final View target;
  private final boolean show;

  AnimEndVisibilityListener(HistoryListView owner, View target, boolean show)
  {
    this.owner = owner;
    this.target = target;
    this.show = show;
  }

  public final void onAnimationEnd(Animator animation)
  {
    this.target.setVisibility(this.show ? View.VISIBLE : View.GONE);
  }
}
