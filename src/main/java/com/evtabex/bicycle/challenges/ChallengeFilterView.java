/*
 * Summarizes the challenge filters in two rows, sport and type. setup inflates the layout, labels
 * the rows and wires the type row to FilterClickListener. refresh rewrites both values from
 * ChallengeFilterState, once during setup and again on every visibility change.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.SportType;

public class ChallengeFilterView extends LinearLayout
{

    public ChallengeFilterView(Context context)
    {
        super(context);
        filters = new ChallengeFilterState();
        setup(context);
    }

    public ChallengeFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        filters = new ChallengeFilterState();
        setup(context);
    }

    final void refresh()
    {
        ChallengeFilterItemView itemSport = (ChallengeFilterItemView)findViewById(R.id.filterSport);
        ChallengeFilterItemView itemType = (ChallengeFilterItemView)findViewById(R.id.filterType);
		// An empty list reads "All" and more than one entry reads "Many"; exactly one entry shows
		// its name, for example the single sport's localized name.
		if (filters.sportFilters.size() == 0)
            itemSport.setValue("All");
        else
        if (filters.sportFilters.size() > 1)
        {
            itemSport.setValue("Many");
        } else
        {
            SportType sport = (SportType)filters.sportFilters.get(0);
            itemSport.setValue(sport.getLocalizedName(getContext()));
        }
        if (filters.regionFilters.size() == 0)
            itemType.setValue("All");
        else
        if (filters.regionFilters.size() > 1)
        {
            itemType.setValue("Many");
        } else
        {
            // The region list holds ChallengeRankingType entries, and Challenge.getFilterTitle
            // gives the title for one.
            ChallengeRankingType type = (ChallengeRankingType)filters.regionFilters.get(0);
            itemType.setValue(Challenge.getFilterTitle(getContext(), type));
        }
    }

    private void setup(Context ctx)
    {
        inflate(ctx, R.layout.challenge_filter, this);
        ChallengeFilterItemView itemSport = (ChallengeFilterItemView)findViewById(R.id.filterSport);
        ChallengeFilterItemView itemType = (ChallengeFilterItemView)findViewById(R.id.filterType);
        itemSport.setLabel(getResources().getString(R.string.strSport));
        itemType.setLabel(getResources().getString(R.string.strType));
        // Only the type row gets a click listener; the sport row only displays its value.
        itemType.setOnClickListener(new FilterClickListener(this));
        refresh();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        refresh();
    }

    /**
     * Created in each constructor before setup, because setup's refresh call reads it.
     */
    private ChallengeFilterState filters;
}
