/*
 * Shows an array of comma-separated item strings as a column of rows. Existing rows are reused by
 * index, and new ones are inflated only when there are more items than rows. A null array hides
 * the whole view. Every row shares one click listener and carries its first field as its tag.
 */
package com.evtabex.bicycle.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class FootprintsView extends LinearLayout {
    View.OnClickListener onItemClickListener = new DevicesCreator(this);

    public FootprintsView(Context context) {
        super(context);
    }

    public FootprintsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public FootprintsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void bindItems(String[] items)
    {
        if (items != null)
        {
            // Every row is hidden first, so rows past the new item count stay GONE: 5 old rows and
            // 3 items leave the last two hidden.
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);

            for (int n = 0; n < items.length; n++)
            {
                String item = items[n];
                // The -1 limit keeps trailing empty fields, so "a,b,c," still yields four values
                // with an empty fourth one. Each item needs at least four fields.
                String[] values = item.split(",", -1);
                View v;
                if (n >= getChildCount())
                {
                    v = View.inflate(getContext(), R.layout.footprints_view_item, null);
                    addView(v);
                } else
                {
                    v = getChildAt(n);
                    v.setVisibility(View.VISIBLE);
                }
                v.setTag(values[0]);
                ((TextView)v.findViewById(R.id.tvTitle)).setText(values[1]);
                ((TextView)v.findViewById(R.id.tvWorkouts)).setText(values[2]);
                TextView tvRank = (TextView)v.findViewById(R.id.tvRankValue);
                // The rank row is shown only when the fourth field is non-empty and not "9999".
                if (values[3].length() > 0 && !values[3].equals("9999"))
                {
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(values[3]);
                } else
                {
                    tvRank.setVisibility(View.GONE);
                }
                v.setOnClickListener(onItemClickListener);
            }
        } else
        {
            setVisibility(View.GONE);
        }
    }
}
