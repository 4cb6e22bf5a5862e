/*
 * One tile with an icon, a title and a value, inflated from challenge_funny_fact. The code
 * constructor fills all three at once, while the XML constructor only inflates the layout.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class ChallengeFunnyFactView extends LinearLayout
{

    public ChallengeFunnyFactView(Context ctx, String title, String value, Drawable icon)
    {
        super(ctx);
        // Inflation must come before the findViewById calls below, or they find nothing.
        inflateLayout(ctx);
        ((ImageView)findViewById(R.id.icon)).setImageDrawable(icon);
        ((TextView)findViewById(R.id.title)).setText(title);
        ((TextView)findViewById(R.id.value)).setText(value);
    }

    public ChallengeFunnyFactView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context)
    {
        inflate(context, R.layout.challenge_funny_fact, this);
    }
}
