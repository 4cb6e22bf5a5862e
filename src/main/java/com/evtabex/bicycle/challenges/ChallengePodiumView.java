/*
 * Podium entry showing an avatar, a name, a score and a medal. init inflates the layout and sets
 * the avatar size; bind loads the image through PhotoLoader at that square size and sets both
 * texts.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.PhotoLoader;

public class ChallengePodiumView extends LinearLayout
{

    public ChallengePodiumView(Context context)
    {
        super(context);
        // init replaces this 100 with the pixel size of 60dp straight away.
        avatarSize = 100;
        init(context);
    }

    public ChallengePodiumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        avatarSize = 100;
        init(context);
    }

    private void init(Context context)
    {
        inflate(context, R.layout.challenge_podium, this);
        avatarSize = GraphUiHelper.dpToPx(getContext(), 60F);
    }

    public final void bind(String name, String imageUrl, String result)
    {
        // The avatar is requested as a square of avatarSize by avatarSize pixels.
        PhotoLoader.displayImage(imageUrl, (ImageView)findViewById(R.id.avatar), avatarSize, avatarSize);
        ((TextView)findViewById(R.id.name)).setText(name);
        ((TextView)findViewById(R.id.score)).setText(result);
    }

    public void setMedalIcon(int iconRes)
    {
        ((ImageView)findViewById(R.id.medal)).setImageResource(iconRes);
    }

    /**
     * Width and height in pixels for the loaded avatar image.
     */
    int avatarSize;
}
