package com.evtabex.bicycle.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.evtabex.bicycle.R;

/**
 * The play button of an audio attachment: it shows "play" while stopped and "pause" otherwise.
 */
public class AudioPlayerButton extends ImageButton {
	private static final int STATE_STOPPED = 4;

	public AudioPlayerButton(Context context) {
		this(context, null);
	}

	public AudioPlayerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPlayState(STATE_STOPPED);
	}

	public void setPlayState(int state) {
		setImageResource(state == STATE_STOPPED ? R.drawable.feed_main_player_play : R.drawable.feed_main_player_pause);
	}
}
