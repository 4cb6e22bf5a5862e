/*
 * At the end of an animation, sets the target GONE when show is true and VISIBLE otherwise, the
 * reverse of AnimEndVisibilityListener; WorkoutGroupLoadTask uses it on the list so that the list
 * hides while progress shows.
 */
package com.evtabex.bicycle.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class InverseVisibilityListener extends AnimatorListenerAdapter
{
  final HistoryListView owner;
  private final View target;
  private final boolean show;

  InverseVisibilityListener(HistoryListView owner, View target, boolean show)
  {
    this.owner = owner;
    this.target = target;
    this.show = show;
  }

  public final void onAnimationEnd(Animator animation)
  {
    this.target.setVisibility(this.show ? View.GONE : View.VISIBLE);
  }
}
