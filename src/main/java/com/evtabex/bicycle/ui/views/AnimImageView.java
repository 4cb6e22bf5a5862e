/*
 * A TextView that shows the state of a voice message in a chat. In state 1, startPlaying shows a
 * looping three-frame animation, as the left drawable for incoming messages or the right one for
 * outgoing ones. In state 0 it sets a downloading background and pulses the view's alpha instead.
 * setType sets the background for a state, and stopPlaying ends the pulse and, in state 1, the
 * frames. setIncoming should come before setType and startPlaying, because both read it to pick
 * sides and backgrounds.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 * Animation View in chat view which indicate the Current playing or downloading
 * status
 * 
 */
public class AnimImageView extends TextView {

	/**
	 * Guards startPlaying in state 1 so frames already running are not set up and restarted again.
	 */
	private boolean playing = false;
	// 语音进度
	private AnimationDrawable incomingFrames;
	private AnimationDrawable outgoingFrames;
	private AlphaAnimation fadeAnimation;
	/**
	 * Set by setType: 1 runs the frame animation and 0 the fading downloading look; it starts at
	 * 1, and other values make startPlaying do nothing.
	 */
	private int state = 1;
	/**
	 * True picks the left-side incoming frames and backgrounds, false the right-side outgoing
	 * ones; it starts false.
	 */
	private boolean incoming = false;

	public AnimImageView(Context context) {
		super(context);
		initFrames();
	}

	public AnimImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFrames();
	}

	public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFrames();
	}

	private void initFrames() {
		int duration = 300;
		float maxOpacity = 1f;
		float minOpacity = .1f;
		// Fades alpha from 0.1 to 1 over one second, then reverses, repeating forever so the view
		// pulses until the animation is cleared.
		fadeAnimation = new AlphaAnimation(minOpacity, maxOpacity);
		fadeAnimation.setDuration(1000);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		fadeAnimation.setRepeatMode(Animation.REVERSE);

		// 语音进度
		incomingFrames = new AnimationDrawable();
		// Animation start
		Drawable value = getResources().getDrawable(
				R.drawable.chatfrom_voice_playing_f1);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		incomingFrames.addFrame(value, duration);

		value = getResources()
				.getDrawable(R.drawable.chatfrom_voice_playing_f2);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		incomingFrames.addFrame(value, duration);

		value = getResources()
				.getDrawable(R.drawable.chatfrom_voice_playing_f3);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		incomingFrames.addFrame(value, duration);

		// Not one-shot, so the three 300 ms frames loop in a 900 ms cycle until stop is called.
		incomingFrames.setOneShot(false);
		// Passing restart as true resets the animation to its first frame.
		incomingFrames.setVisible(true, true);

		// Animation end
		outgoingFrames = new AnimationDrawable();
		// Animation start
		value = getResources().getDrawable(R.drawable.chatto_voice_playing_f1);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		outgoingFrames.addFrame(value, duration);

		value = getResources().getDrawable(R.drawable.chatto_voice_playing_f2);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		outgoingFrames.addFrame(value, duration);

		value = getResources().getDrawable(R.drawable.chatto_voice_playing_f3);
		value.setBounds(0, 0, value.getIntrinsicWidth(),
				value.getIntrinsicHeight());
		outgoingFrames.addFrame(value, duration);

		outgoingFrames.setOneShot(false);
		outgoingFrames.setVisible(true, true);

		// Animation end

	}

	public final void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public final boolean isPlaying() {
		return playing;
	}

	public final void stopPlaying() {
		// The fade is cleared only once it has been initialized, that is after it has run.
		if (fadeAnimation != null) {
			if (fadeAnimation.isInitialized()) {
				setAnimation(null);
			}
		}
		// Frames are only stopped and removed in state 1; in state 0 this only clears the pulse
		// and leaves the background as it was.
		if (state == 1) {
			playing = false;
			// Removing all compound drawables hides the frames on whichever side they were shown.
			setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			incomingFrames.stop();
			outgoingFrames.stop();

		}
	}

	public final void startPlaying() {
		switch (state) {

		case 1:
			if (!playing) {
				playing = true;
				if (incoming) {
					setCompoundDrawablesWithIntrinsicBounds(incomingFrames,
							null, null, null);
					incomingFrames.start();
				} else {
					setCompoundDrawablesWithIntrinsicBounds(null, null,
							outgoingFrames, null);
					outgoingFrames.start();

				}
			}
			break;

		case 0:

			// The background must be set here too, since the state may have changed without
			// setType's background being applied for this side.
			if (incoming) {
				setBackgroundResource(R.drawable.chatfrom_bg_voice_downloading);
			} else {
				setBackgroundResource(R.drawable.chatto_bg_voice_downloading);
			}
			// setAnimation with startNow begins the pulse at once; stopPlaying removes it with
			// setAnimation(null).
			setAnimation(fadeAnimation);
			fadeAnimation.startNow();
			break;
		default:
			break;
		}
	}

	public final void setType(int value) {

		// Only swaps the background for the new state and starts or stops no animation; values
		// other than 0 and 1 keep the old background.
		state = value;
		if (state == 1) {
			if (incoming) {
				setBackgroundResource(R.drawable.chatfrom_bg_voice_playing);
			} else {
				setBackgroundResource(R.drawable.chatto_bg_voice_playing);
			}
		} else if (state == 0) {
			if (incoming) {
				setBackgroundResource(R.drawable.chatfrom_bg_voice_downloading);
			} else {
				setBackgroundResource(R.drawable.chatto_bg_voice_normal);
			}
		}
	}
}
