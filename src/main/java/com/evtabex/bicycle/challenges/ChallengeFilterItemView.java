/*
 * Label and value row used by the filter view. Both constructors inflate challenge_filter_item
 * into this view.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class ChallengeFilterItemView extends LinearLayout
{

    public ChallengeFilterItemView(Context context)
    {
        super(context);
        inflateLayout(context);
    }

    public ChallengeFilterItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * This view is the inflation root, so setLabel and setValue always find both text views.
     */
    private void inflateLayout(Context context)
    {
        inflate(context, R.layout.challenge_filter_item, this);
    }

    public void setLabel(String label)
    {
        ((TextView)findViewById(R.id.label)).setText(label);
    }

    public void setValue(String value)
    {
        ((TextView)findViewById(R.id.value)).setText(value);
    }
}
