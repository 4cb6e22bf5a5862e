/*
 * Caches a team row's child views so TeamListAdapter looks them up once per inflated row and
 * reuses them on later binds.
 */
package com.evtabex.bicycle.challenges;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TeamViewHolder
{
  ImageView icon;
  View btContainer;
  View memberLayout;
  TextView memberCount;
  View joinLayout;
  TextView joinTitle;
  TextView daysRemaining;
  TextView rankValue;
  TextView title;
  TextView type;
  LinearLayout progressContainer;
  final TeamListAdapter adapter;

  TeamViewHolder(TeamListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
