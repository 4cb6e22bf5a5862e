package com.evtabex.bicycle.ui;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * Keeps the pager in step with the action bar tabs: selecting a tab moves the activity's
 * pagerIndicator to the screen index this listener was built with, while reselecting or
 * unselecting a tab does nothing.
 */
final class TabScreenListener
  implements ActionBar.TabListener
{
  final BeatYourselfActivity activity;
  private final int screenIndex;

  private TabScreenListener(BeatYourselfActivity activity, int screenIndex)
  {
    this.activity = activity;
    this.screenIndex = screenIndex;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  TabScreenListener(BeatYourselfActivity activity, int screenIndex, byte paramByte)
  {
    this(activity, screenIndex);
  }

  public final void onTabReselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
  }

  public final void onTabSelected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
    this.activity.pagerIndicator.setCurrentScreen(this.screenIndex);
  }

  public final void onTabUnselected(ActionBar.Tab paramTab, FragmentTransaction paramFragmentTransaction)
  {
  }
}
