/*
 * Composite menu row that inflates its own layout into itself, then shows an icon, a name and a
 * description passed as resource ids through setContent.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class MotivationButton extends LinearLayout
{
    private TextView nameText;
    private TextView descriptionText;
    private ImageView icon;
    private ImageView subMenuIcon;

    public MotivationButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater infl = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below can find them.
        infl.inflate(R.layout.motivation_button, this);

        icon = (ImageView) findViewById(R.id.Icon);
        nameText = (TextView) findViewById(R.id.Name);
        descriptionText = (TextView) findViewById(R.id.Description);
        subMenuIcon = (ImageView) findViewById(R.id.SubMenuIcon);
    }

    public final void setContent(int iconResource, int nmResource, int desResource)
    {
        icon.setImageResource(iconResource);
        nameText.setText(nmResource);
        descriptionText.setText(desResource);
    }

}
