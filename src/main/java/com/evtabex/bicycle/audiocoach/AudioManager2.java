package com.evtabex.bicycle.audiocoach;

import com.evtabex.bicycle.utils.FeatureDetector;

/**
 * Base class for audio manager implementations; createInstance() loads the one for this platform
 */
public abstract class AudioManager2 {

	/**
	 * Picks the implementation class by name from this package, then creates it by reflection. It
	 * must have a public no-argument constructor. Returns null if the class is missing, is not an
	 * AudioManager2 or cannot be created, so callers must handle null.
	 */
	public static AudioManager2 createInstance() {
		AudioManager2 retval = null;
		String className = "AudioManagerOld";
		if (FeatureDetector.isAudioApiAvailable()) {
			className = "AudioManagerNew";
		}
		try {
			String clientPackage = AudioManager2.class.getPackage().getName();
			String errorPackage = clientPackage + "." + className;
			Class<? extends AudioManager2> soundError = Class.forName(errorPackage).asSubclass(AudioManager2.class);
			retval = soundError.newInstance();
		} catch (final Exception ex) {
			// Any failure leaves retval null.
			ex.toString();
		}
		return retval;
	}
	
	public abstract void initialize();

	public abstract void release();

	public abstract boolean isReady();

	public abstract int getMode();
	
	public abstract void stop();

	public abstract void start();
}
