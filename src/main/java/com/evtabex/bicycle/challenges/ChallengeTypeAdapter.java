/*
 * Supplies the rows of the challenge type picker: an all-types row followed by six ranking types
 * sorted by their display labels. The list is built once in the constructor and never changes, so
 * the observer methods do nothing and isEmpty reports false. ChallengeTypeClickListener depends on
 * the all-types row being at position 0.
 */
package com.evtabex.bicycle.challenges;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChallengeTypeAdapter
  implements ListAdapter
{
  final ChallengeTypeSelectionActivity activity;
  List items;

  ChallengeTypeAdapter(ChallengeTypeSelectionActivity activity)
  {
    this.activity = activity;
    this.items = new ArrayList();
    // The trailing byte argument only selects the package-visible constructor and carries no
    // value.
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.FASTEST_DISTANCE, (byte)0));
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.FASTEST_X_KM, (byte)0));
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.MOST_ACTIVE_MINUTES, (byte)0));
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.MOST_CALORIES, (byte)0));
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.MOST_KM, (byte)0));
    this.items.add(new ChallengeTypeItem(this.activity, ChallengeRankingType.MOST_WORKOUTS, (byte)0));
    // Sorting happens before the all-types entry is inserted, so that entry stays first however
    // its label compares.
    Collections.sort(this.items, new TypeNameComparator(this));
    this.items.add(0, new ChallengeTypeItem(activity, activity.getString(R.string.challengeAllTypes), (byte)0));
  }

  @Override
  public final boolean areAllItemsEnabled()
  {
    return true;
  }

  @Override
  public final int getCount()
  {
    return this.items.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    // Ids come from each item's hashCode, so they are not promised stable, which matches
    // hasStableIds returning false.
    return ((ChallengeTypeItem)this.items.get(position)).hashCode();
  }

  @Override
  public final int getItemViewType(int position)
  {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused when given; all rows share one layout, as getViewTypeCount reports.
    if (convertView == null)
      convertView = this.activity.getLayoutInflater().inflate(R.layout.challenge_type_item, null);
    TextView textView = (TextView)convertView.findViewById(R.id.text);
    textView.setText(((ChallengeTypeItem)this.items.get(position)).label);
    return convertView;
  }

  @Override
  public final int getViewTypeCount()
  {
    return 1;
  }

  @Override
  public final boolean hasStableIds()
  {
    return false;
  }

  @Override
  public final boolean isEmpty()
  {
    return false;
  }

  @Override
  public final boolean isEnabled(int position)
  {
    return true;
  }

  @Override
  public final void registerDataSetObserver(DataSetObserver observer)
  {
  }

  @Override
  public final void unregisterDataSetObserver(DataSetObserver observer)
  {
  }
}
