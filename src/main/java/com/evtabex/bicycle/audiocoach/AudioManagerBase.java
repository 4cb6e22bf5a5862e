package com.evtabex.bicycle.audiocoach;

import com.evtabex.bicycle.utils.FeatureDetector;

/**
 * Base class for audio manager implementations; createInstance() loads the one for this platform
 */
public abstract class AudioManagerBase {

	/**
	 * Picks the implementation class by name from this package, then creates it by reflection. It
	 * must have a public no-argument constructor. Returns null if the class is missing, is not an
	 * AudioManagerBase or cannot be created, so callers must handle null.
	 */
	public static AudioManagerBase createInstance() {
		AudioManagerBase retval = null;
		String className = "AudioManagerOld";
		if (FeatureDetector.isAudioApiAvailable()) {
			className = "AudioManagerNew";
		}
		try {
			String clientPackage = AudioManagerBase.class.getPackage().getName();
			String errorPackage = clientPackage + "." + className;
			Class<? extends AudioManagerBase> soundError = Class.forName(errorPackage).asSubclass(AudioManagerBase.class);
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
