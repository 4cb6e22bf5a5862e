package com.evtabex.bicycle.audiocoach;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.IntervalGoal;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.metrics.Split;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.tts.TtsController;
import com.evtabex.bicycle.ui.DurationFormatter;
import com.evtabex.bicycle.ui.SoundPlayer;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.AppConfig;
import com.evtabex.bicycle.voice.VoiceText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

/**
 * Manages spoken announcements (AudioCoachBase objects built from workout
 * stats) through text to speech and the AudioManagerBase player.
 * 
 * Also manages informational and feedback cues using SoundPlayer.
 */
public final class AudioCoach {

	// Singleton instance
	private static AudioCoach instance = null;

	private Context context;
	private Object lock = new Object();
	private AudioManagerBase player;

	// Mirrors the headset-control setting
	boolean enabled;

	private Handler handler;

	private MediaPlayer mediaPlayer;
	private int volume = AudioManager.STREAM_MUSIC;

	private SoundPlayer soundEffects = null;

	private TtsController speech = null;

	private boolean vibrateEnabled = false;
	private Handler listenerHandler;

	private boolean speaking;

	// Shared timer for deferred announcements
	private Timer announceTimer;

	/**
	 * Stores the context and registers this object as the shared instance.
	 */
	public AudioCoach(WorkoutService con) {

		this.context = con;
		// The last constructed coach becomes the shared instance used by stopCurrent.
		instance = this;
	}

	/**
	 * Stops the current output of the shared instance, if enabled.
	 */
	public static void stopCurrent() {
		// Does nothing until initialize has run with headset control on, because enabled stays
		// false until then.
		if (instance != null && instance.enabled)
			synchronized (instance.lock) {
				instance.player.stop();
			}
	}

	/**
	 * If enabled and the speech engine exists, speaks the prompt for the given
	 * type, or otherwise plays the given sound effect.
	 */
	@SuppressWarnings("deprecation")
	private void playPrompt(int type, int soundFX) {

		// Abandon if engine not initialized
		if (AppSettings.isAudioCoachEnabled() && AppConfig.testMode && speech != null) {

			String s = "";
			// Countdown digits four to one and the go prompts skip the empty NO_STREAM utterance
			// that goes before flushed prompts, so they follow the previous prompt. Digit five
			// (type 1) still sends it and starts the sequence.
			boolean flush = true;

			// Types 1 to 5 are the countdown digits from five down to one. Every type from 1 to 13
			// is spoken, so soundFX plays only for other types, and only under the same checks as
			// speech.
			switch (type) {
			case 13:
				VoiceText.getInstance();
				s = VoiceText.getGpsRestoredMessage();
				break;
			case 12:
				VoiceText.getInstance();
				s = VoiceText.getGpsLostMessage();
				break;
			case 11:
				VoiceText.getInstance();
				s = VoiceText.getAutoResumedMessage();
				break;
			case 10:
				VoiceText.getInstance();
				s = VoiceText.getAutoPausedMessage();
				break;
			case 9:
				VoiceText.getInstance();
				s = VoiceText.getResumedMessage();
				break;
			case 8:
				VoiceText.getInstance();
				s = VoiceText.getPausedMessage();
				break;
			case 7:
				VoiceText.getInstance();
				s = VoiceText.getGoMessage();
				flush = false;
				break;
			case 6:
				VoiceText.getInstance();
				s = VoiceText.getEndorphinMessage();
				flush = false;
				break;
			case 5:
				VoiceText.getInstance();
				s = VoiceText.getDigitOne();
				flush = false;
				break;
			case 4:
				VoiceText.getInstance();
				s = VoiceText.getDigitTwo();
				flush = false;
				break;
			case 3:
				VoiceText.getInstance();
				s = VoiceText.getDigitThree();
				flush = false;
				break;
			case 2:
				VoiceText.getInstance();
				s = VoiceText.getDigitFour();
				flush = false;
				break;
			case 1:
				VoiceText.getInstance();
				s = VoiceText.getDigitFive();
				break;
			default:
				if (soundEffects != null)
					soundEffects.playSound(soundFX);
				return;
			}

			// Use text to speech for a non-empty prompt
			if (s.length() > 0) {
				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put(TtsController.UTTERANCE_ID_KEY, s);
				// The utterance id is the prompt text. The stream type carries volume, which holds
				// the player mode read in prepareSpeech, or STREAM_MUSIC before any read.
				hash.put(TtsController.STREAM_TYPE_KEY,
						String.valueOf(this.volume));
				if (flush)
					speech.speak("", TtsController.NO_STREAM, null);
				speech.speak(s, TtsController.DEFAULT_STREAM, hash);
			}
		}
	}

	/**
	 * If available (enabled via options, engine is initialized, and not
	 * speaking), generates a text announcement from the AudioCoachBase object.
	 */
	private void announce(AudioCoachBase coach) {
		if (coach != null && AppConfig.testMode && speech != null
				&& player != null) {

			// The announcement is dropped while speaking is set, and only pauseEngine clears it.
			if (!this.isUnavailable()) {

				prepareSpeech();
				this.currentText = coach.buildMessage();
				this.vibrateEnabled = coach.isVibrateEnabled();

				// Deferred messages are spoken 2800 ms later on a Timer thread. Speaking is
				// already set, so no announce or announceStatus call can replace currentText
				// before the task fires.
				if (coach.isEnabled()) {
					if (announceTimer == null)
						announceTimer = new Timer();
					announceTimer.schedule(new DelayedAnnounceTask(this), 2800);
				} else
					speakCurrent();
			}
		}
	}

	/**
	 * Play a notification of the relative intensity of the current effort.
	 */
	private void playIntensityCue(IntervalGoal goal, Workout workout) {

		try {

			// The sample index is the lap count. With 2 laps done, samples.get(2), the third
			// sample, gives the zone. Zones other than 0, 1 and 2 play nothing.
			int pct = ((IntervalSample) goal.interval.intervals.get(workout.getSegments().size())).getZone();

			switch (pct) {
			case 1:
				if (AppSettings.isAudioCoachEnabled() && soundEffects != null)
					soundEffects.playSound(R.raw.intensity_medium);
				break;
			case 0:
				if (AppSettings.isAudioCoachEnabled() && soundEffects != null)
					soundEffects.playSound(R.raw.intensity_low);
				break;
			case 2:
				if (AppSettings.isAudioCoachEnabled() && soundEffects != null)
					soundEffects.playSound(R.raw.intensity_high);
				break;
			}

		} catch (IndexOutOfBoundsException e) {
			// E.g., if goal is complete but activity isn't finished
		}
	}

	public static void refreshSettings() {
		AppSettings.isPeptalk();
	}

	/**
	 * Indicates whether engine is busy or not ready for use.
	 */
	private boolean isUnavailable() {

		synchronized (lock) {
			return speaking || player == null || !player.isReady();
		}
	}

	/**
	 * Marks speech as in progress and reads the player's current mode.
	 */
	private void prepareSpeech() {
		// Set before announce returns, so overlapping calls see the coach as busy.
		speaking = true;
		synchronized (lock) {
			volume = player.getMode();
		}
	}

	/**
	 * Play appropriate cue or prompt for Go signal based on options.
	 */
	private void playStartCue() {
		if (AppSettings.isAudioCoachEnabled()) {

			// Other start types play no cue.
			if (AppSettings.getAudioCoachGoStartType() == AudioCoachBase.KIND_PRIMARY)
				playPrompt(6, R.raw.start_endo);
			else if (AppSettings.getAudioCoachGoStartType() == AudioCoachBase.KIND_NONE)
				playPrompt(7, R.raw.start);
		}
	}

	/** Message to be spoken */
	public String currentText = null;

	/**
	 * Used in deferred playback from the timer task.
	 */
	final void speakCurrent() {
		if (speech != null) {

			if (vibrateEnabled) {
				Vibrator v = (Vibrator) this.context
						.getSystemService(Context.VIBRATOR_SERVICE);
				if (v != null)
					v.vibrate(new long[] { 0, 500 }, -1);
			}

			HashMap<String, String> hash = new HashMap<String, String>();
			hash.put(TtsController.UTTERANCE_ID_KEY, currentText);
			hash.put(TtsController.STREAM_TYPE_KEY, String.valueOf(volume));
			speech.speak("", TtsController.NO_STREAM, null);
			speech.speak(currentText, TtsController.DEFAULT_STREAM, hash);
		}
	}

	/**
	 * Plays countdown prompts and the start cue during the last seconds before
	 * the workout starts, based on options.
	 */
	public final void announceCountdown(Workout workout) {

		// Runs while elapsedTime is above -6 and below 0, and at 0 only when goalIpUuid is empty.
		// For example, an elapsedTime of -3 gives a currentTime of 3 and the digit-three prompt.
		if (workout.elapsedTime > -6
				&& (workout.elapsedTime < 0 || workout.elapsedTime == 0
						&& workout.goalIpUuid.equals(""))) {

			int currentTime = (int) -workout.elapsedTime;

			if (AppSettings.isAudioCoachEnabled())
				switch (currentTime) {
				case 5:
					if (AppSettings
							.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey"))
						playPrompt(1, R.raw.count5);
					break;
				case 4:
					if (AppSettings
							.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey"))
						playPrompt(2, R.raw.count4);
					break;
				case 3:
					if (AppSettings
							.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey"))
						playPrompt(3, R.raw.count3);
					break;
				case 2:
					if (AppSettings
							.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey"))
						playPrompt(4, R.raw.count2);
					break;
				case 1:
					if (AppSettings
							.isAudioCoachOptionEnabled("audioCoachOtherCountdownEnabledKey"))
						playPrompt(5, R.raw.count1);
					break;
				case 0:
					playStartCue();
				}
		}
	}

	/**
	 * Called when an updated workout object arrives.
	 * 
	 * If the current goal is an <code>IntervalGoal</code>, plays the intensity
	 * cue for option value 1, and for option values 2 or 3 also announces a
	 * <code>GoalAudioCoach</code> message.
	 * 
	 * @param workout
	 *            Current activity from service (may be null).
	 * 
	 * @param goal
	 *            Current goal from service (may be null).
	 */
	public final void onWorkoutUpdate(Workout workout, WorkoutGoal goal) {

		if (AppSettings.isAudioCoachEnabled()) {

			if (workout != null && goal instanceof IntervalGoal) {

				// 0 means silence and 1 means the intensity cue only. 2 or 3 add the spoken goal
				// message to the cue, and other values do nothing.
				int intervalsNewOption = AppSettings
						.getIntervalsAudioCoach();

				// No prompts for Intervals
				if (intervalsNewOption == 0)
					;

				// Intensity only
				else if (intervalsNewOption == 1)
					playIntensityCue((IntervalGoal) goal, workout);

				else if (intervalsNewOption == 2
						|| intervalsNewOption == 3) {

					playIntensityCue((IntervalGoal) goal, workout);

					announce(new GoalAudioCoach(context, goal, workout, !goal.reached));

				}
			}
		}
	}

	/**
	 * Speaks list of announcements as configured based on user options.
	 */
	public final void announceStatus(Workout workout, WorkoutGoal goal) {

		if (AppConfig.testMode && speech != null && player != null) {

			if (!this.isUnavailable()) {

				// The set drops repeated stats while the list keeps first-seen order: zones 3, 5,
				// 3, 2 give 3, 5, 2. Interval goals always start with stat 7 and use only zones 3
				// and 4.
				HashSet<Integer> uniq = new HashSet<Integer>();
				ArrayList<Integer> vals = new ArrayList<Integer>();

				// Distinct stats to announce, in display order
				if (goal instanceof IntervalGoal) {
					uniq.add(7);
					vals.add(7);
					if (uniq.add(AppSettings.getMainUIZone3()))
						vals.add(AppSettings.getMainUIZone3());
					if (uniq.add(AppSettings.getMainUIZone4()))
						vals.add(AppSettings.getMainUIZone4());
				} else {

					uniq.add(AppSettings.getMainUIZone1());
					vals.add(AppSettings.getMainUIZone1());
					if (uniq.add(AppSettings.getMainUIZone2()))
						vals.add(AppSettings.getMainUIZone2());

					if (uniq.add(AppSettings.getMainUIZone3()))
						vals.add(AppSettings.getMainUIZone3());

					if (uniq.add(AppSettings.getMainUIZone4()))
						vals.add(AppSettings.getMainUIZone4());
				}

				// One empty utterance goes before the whole list, so the items that follow queue
				// behind each other.
				speech.speak("", TtsController.NO_STREAM, null);

				if (AppSettings
						.isAudioCoachOptionEnabled("audioCoachStandardCurrentTimeEnabledKey")) {
					VoiceText.getInstance();
					currentText = VoiceText.getCurrentTimeMessage();
					HashMap<String, String> hash = new HashMap<String, String>();
					hash.put(TtsController.UTTERANCE_ID_KEY, currentText);
					// Uses the mode from an earlier prepareSpeech, because this call's
					// prepareSpeech runs later.
					hash.put(TtsController.STREAM_TYPE_KEY,
							String.valueOf(volume));
					speech.speak(currentText, TtsController.DEFAULT_STREAM,
							hash);
					// There is a 200 ms pause after the time and a 500 ms pause after each stat.
					speech.playSilence(200, TtsController.DEFAULT_STREAM);
				}

				boolean forceNewline = false;
				for (int stat : vals) {
					String message = DurationFormatter.formatStat(stat,
							workout, goal);
					if (message != null && message.length() > 0) {
						// Speaking is set only once a non-empty stat is found, so a status with
						// nothing to say leaves the coach available.
						if (!forceNewline) {
							forceNewline = true;
							prepareSpeech();
						}
						this.currentText = message;

						HashMap<String, String> hash = new HashMap<String, String>();
						hash.put(TtsController.UTTERANCE_ID_KEY, currentText);
						hash.put(TtsController.STREAM_TYPE_KEY,
								String.valueOf(volume));
						speech.speak(currentText, TtsController.DEFAULT_STREAM,
								hash);
						speech.playSilence(500, TtsController.DEFAULT_STREAM);
					}
				}
			}
		}
	}

	/**
	 * Announces a split through a <code>StandardAudioCoach</code>.
	 * 
	 * @param workout
	 *            Current activity from service (may be null).
	 * 
	 * @param goal
	 *            Current goal from service (may be null).
	 * 
	 * @param split
	 *            Split to announce (may be null).
	 */
	public final void announceSplit(Workout workout, WorkoutGoal goal,
			Split split) {

		if (AppSettings.isAudioCoachEnabled() && workout != null)
			announce(new StandardAudioCoach(context, goal, workout, split));
	}

	public final void synthesizeToFile(String announcement, String filePath) {
		if (speech != null) {

			HashMap<String, String> hash = new HashMap<String, String>();

			// Missing parent directories are created before synthesis writes the file.
			File testPath = new File(new File(filePath).getParent());
			if (!testPath.exists())
				testPath.mkdirs();

			speech.synthesizeToFile(announcement, hash, filePath);
		}
	}

	public final void speak(String announcement, boolean flush) {
		if (speech != null) {

			HashMap<String, String> hash = new HashMap<String, String>();

			hash.put(TtsController.UTTERANCE_ID_KEY, announcement);
			hash.put(TtsController.STREAM_TYPE_KEY, String.valueOf(volume));
			if (flush)
				speech.speak("", TtsController.NO_STREAM, null);
			speech.speak(announcement, TtsController.DEFAULT_STREAM, hash);
		}
	}

	public final void onAutoPause() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherAutoPauseEnabledKey"))
			playPrompt(10, R.raw.time_paused);
	}

	public final void onLapChange(Workout workout, WorkoutGoal mGoal) {
		// Interval goals go through the interval option handling. Other goals replay the start cue
		// on every lap.
		if (mGoal instanceof IntervalGoal) {
			onWorkoutUpdate(workout, mGoal);
		} else {
			playStartCue();
		}
	}

	public final void onAutoResume() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherAutoPauseEnabledKey"))
			playPrompt(11, R.raw.time_resumed);
	}

	public final void onGpsLost() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherGpsSignalEnabledKey"))
			playPrompt(12, R.raw.gps_signal_lost);
	}

	public final void onGpsRestored() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherGpsSignalEnabledKey"))
			playPrompt(13, R.raw.gps_signal_restored);
	}

	public final void announceCurrent() {
		// Unlike the other speaking methods, this one does not check speech, so it needs
		// initialize to have run and shutdown not yet called.
		HashMap<String, String> hash = new HashMap<String, String>();
		hash.put(TtsController.UTTERANCE_ID_KEY, currentText);
		hash.put(TtsController.STREAM_TYPE_KEY, String.valueOf(volume));
		speech.speak(currentText, TtsController.DEFAULT_STREAM, hash);
		speech.playSilence(500, TtsController.DEFAULT_STREAM);
	}

	/**
	 * Sets up sound effects, the audio player, the settings listener and the
	 * speech engine.
	 */
	public final void initialize() {
		// Handlers bind to the calling thread's Looper, so initialize must run on a thread that
		// has one. The CoachHandler created below receives settings messages there.
		this.handler = new Handler();
		this.soundEffects = SoundPlayer.getInstance(this.context);
		synchronized (lock) {
			// The player must be assigned before startEngine, which uses it under the same lock.
			player = AudioManagerBase.createInstance();
			this.enabled = AppSettings.isHeadsetControl();
			if (enabled)
				startEngine();
			// Kept across calls so that shutdown removes the same listener that was added.
			if (listenerHandler == null)
				listenerHandler = new CoachHandler(this);
			if (AppSettings.getInstance() != null)
				AppSettings.addHandler(listenerHandler);

			speech = TtsController.createForDevice();
			this.speech.init(this.context, this);
		}
	}

	public final void onPause() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherPauseEnabledKey"))
			playPrompt(8, R.raw.time_paused);
	}

	/**
	 * Indicates whether an announcement is in progress.
	 */
	public final boolean isSpeaking() {
		// Read without the lock.
		return speaking;
	}

	public final void onPoi() {
		if (AppSettings.isAudioCoachEnabled() && soundEffects != null)
			soundEffects.playSound(R.raw.poi);
	}

	public final void stopSpeech() {
		if (speech != null)
			speech.createEngine();
	}

	/**
	 * Starts the audio player if enabled.
	 */
	public final void startEngine() {
		if (enabled)
			synchronized (lock) {
				player.start();
			}
	}

	/**
	 * Sets speaking to false and reinitializes the audio player.
	 */
	public final void pauseEngine() {

		// This is the only place that clears speaking, which reopens announce and announceStatus.
		speaking = false;
		synchronized (lock) {
			player.initialize();
		}
	}

	public final void onResume() {
		if (AppSettings.isAudioCoachEnabled()
				&& AppSettings
						.isAudioCoachOptionEnabled("audioCoachOtherPauseEnabledKey"))
			playPrompt(9, R.raw.time_resumed);
	}

	public final void shutdown() {

		if (speech != null) {
			speech.shutdownEngine();
			// Nulling speech turns later calls that check it into no-ops.
			speech = null;
		}

		if (soundEffects != null)
			soundEffects.release();

		if (announceTimer != null) {
			announceTimer.cancel();
			announceTimer = null;
		}

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// The player field stays set after release.
		releaseEngine();

		if (AppSettings.getInstance() != null && listenerHandler != null)
			AppSettings.removeHandler(listenerHandler);
	}

	/**
	 * Releases the audio player under the player lock.
	 */
	public final void releaseEngine() {
		synchronized (lock) {
			if (player != null)
				player.release();
		}
	}
}
