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

/**
 * Fixed list of ranking types for the type picker. It never changes after construction.
 */
final class ChallengeTypeAdapter
  implements ListAdapter
{
  final ChallengeTypeSelectionActivity activity;
  List items;

  ChallengeTypeAdapter(ChallengeTypeSelectionActivity paramChallengeTypeSelectionActivity)
  {
    this.activity = paramChallengeTypeSelectionActivity;
    ArrayList localArrayList = new ArrayList();
    this.items = localArrayList;
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity = this.activity;
    ChallengeRankingType localChallengeRankingType = ChallengeRankingType.FASTEST_DISTANCE;
    // The byte argument only selects the constructor that labels the item from its ranking type.
    ChallengeTypeItem localChallengeTypeItem = new ChallengeTypeItem(localChallengeTypeSelectionActivity, localChallengeRankingType, (byte)0);
    this.items.add(localChallengeTypeItem);
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity2 = this.activity;
    ChallengeRankingType localChallengeRankingType2 = ChallengeRankingType.FASTEST_X_KM;
    ChallengeTypeItem localChallengeTypeItem2 = new ChallengeTypeItem(localChallengeTypeSelectionActivity2, localChallengeRankingType2, (byte)0);
    this.items.add(localChallengeTypeItem2);
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity3 = this.activity;
    ChallengeRankingType localChallengeRankingType3 = ChallengeRankingType.MOST_ACTIVE_MINUTES;
    ChallengeTypeItem localChallengeTypeItem3 = new ChallengeTypeItem(localChallengeTypeSelectionActivity3, localChallengeRankingType3, (byte)0);
    this.items.add(localChallengeTypeItem3);
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity4 = this.activity;
    ChallengeRankingType localChallengeRankingType4 = ChallengeRankingType.MOST_CALORIES;
    ChallengeTypeItem localChallengeTypeItem4 = new ChallengeTypeItem(localChallengeTypeSelectionActivity4, localChallengeRankingType4, (byte)0);
    this.items.add(localChallengeTypeItem4);
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity5 = this.activity;
    ChallengeRankingType localChallengeRankingType5 = ChallengeRankingType.MOST_KM;
    ChallengeTypeItem localChallengeTypeItem5 = new ChallengeTypeItem(localChallengeTypeSelectionActivity5, localChallengeRankingType5, (byte)0);
    this.items.add(localChallengeTypeItem5);
    ChallengeTypeSelectionActivity localChallengeTypeSelectionActivity6 = this.activity;
    ChallengeRankingType localChallengeRankingType6 = ChallengeRankingType.MOST_WORKOUTS;
    ChallengeTypeItem localChallengeTypeItem6 = new ChallengeTypeItem(localChallengeTypeSelectionActivity6, localChallengeRankingType6, (byte)0);
    this.items.add(localChallengeTypeItem6);
    TypeNameComparator localTypeNameComparator = new TypeNameComparator(this);
    // Sorted by label before the all-types item is added, so that item stays at index 0.
    // ChallengeTypeClickListener reads index 0 as no filter.
    Collections.sort(this.items, localTypeNameComparator);
    List localList = this.items;
    ChallengeTypeItem localChallengeTypeItem7 = new ChallengeTypeItem(paramChallengeTypeSelectionActivity, paramChallengeTypeSelectionActivity.getString(R.string.challengeAllTypes), (byte)0);
    localList.add(0, localChallengeTypeItem7);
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
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public final long getItemId(int paramInt)
  {
    // ChallengeTypeItem does not override hashCode, so ids are per instance and not stable,
    // matching hasStableIds returning false.
    return ((ChallengeTypeItem)this.items.get(paramInt)).hashCode();
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    return 0;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = this.activity.getLayoutInflater().inflate(R.layout.challenge_type_item, null);
    TextView localTextView = (TextView)paramView.findViewById(R.id.text);
    String str = ((ChallengeTypeItem)this.items.get(paramInt)).label;
    localTextView.setText(str);
    return paramView;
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
    // Always false: the list holds seven items.
    return false;
  }

  @Override
  public final boolean isEnabled(int paramInt)
  {
    return true;
  }

  /**
   * No observers are kept because the items never change.
   */
  @Override
  public final void registerDataSetObserver(DataSetObserver paramDataSetObserver)
  {
  }

  @Override
  public final void unregisterDataSetObserver(DataSetObserver paramDataSetObserver)
  {
  }
}
