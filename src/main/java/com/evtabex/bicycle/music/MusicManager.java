/*
 * Singleton, created by initialize with the workout service, that logs which tracks play during a
 * workout. onEvent runs a state machine: it inserts a MusicTrackInfo row when playing music with
 * metadata is found, rechecks every 10 seconds of elapsed time, and closes the row when the track
 * changes, music stops or the workout ends. Metadata arrives separately through setTrackInfo from
 * the broadcast receiver. The static launchMusicPlayer tries a generic player intent, then fixed
 * fallback players.
 */
package com.evtabex.bicycle.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;

import com.evtabex.bicycle.audiocoach.AudioCoach;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.utils.DebugLog;

public class MusicManager {

	// --------- Life cycle ---------------
	private static MusicManager instance = null;

	/**
	 * Null in instances made by the protected constructor.
	 */
	WorkoutService service;

	public static MusicManager getInstance() {
		return instance;
	}

	/**
	 * Synchronized creation, so concurrent callers share one instance; later calls ignore their
	 * argument and return the existing one.
	 */
	public static MusicManager initialize(WorkoutService wService) {
		
		synchronized (MusicManager.class) {
			if (instance == null) {
				instance = new MusicManager(wService);
				instance.state = 0; 
			}
			return instance;
		}
	}
	
	private MusicManager(WorkoutService wService) {
		service = wService;
	}

	// Used by the player launcher subclasses
	protected MusicManager() {}
    
    
    // --------- Object field ---------------
	
    MusicTrackInfo current;
    
	/**
	 * Latest metadata pushed by the broadcast receiver; replaced as a whole on each push.
	 */
	TrackMetadata trackInfo = new TrackMetadata();

	// 0: idle, 1: workout starting, 2: tracking a song, 3: waiting for the first song
	private int state = 0;

	/**
	 * Incremented once per inserted track and stored as that row's counter; it restarts only with
	 * a new instance.
	 */
	long playCounter = 0;

	// --------- Methods ---------------

	private void finishTrack(Workout workout) {
		try {
			current.lastUpdate = System.currentTimeMillis();
			if (current.startTime > current.lastUpdate) 
				current.startTime = current.lastUpdate;
			
			updateCoordinates(workout);
			
			current.sendCount = 0;
			service.workoutDb.updateMusicTrack(current);
		} catch (NullPointerException e) {
			e.toString();
		}

	}

	/**
	 * A SecurityException ends the attempt with false. Any other failure, including no matching
	 * player, tries the fixed players in order, and the first that starts returns true.
	 */
	public static boolean launchMusicPlayer(Context context) {
		
		try {
			Intent intent = new Intent();
			intent.setAction(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (SecurityException se) {
			return false;
		} catch (Exception e) {
			try {
				if (HtcMusicLauncher.startHtcPlayer(context)) 
					return true;
			} catch (Exception ex) {
			}
			try {
	
				if (StockMusicLauncher.startStockPlayer(context)) 
					return true;
			} catch (Exception ex) {
			}
			try {
				
				if (GoogleMusicLauncher.startGooglePlayer(context)) 
					return true;
			} catch (Exception ex) {
			}
			try {
				
				if (SamsungMusicLauncher.startSamsungPlayer(context)) 
					return true;
			} catch (Exception ex) {
			}
		}
		
		return false;
	}
	
	public static void reset() {
		instance = null;
	}

	/**
	 * -1e6 marks an unknown coordinate, set by MusicTrackInfo when there was no location. The
	 * first later location fills it in.
	 */
	private void updateCoordinates(Workout workout) {
		if ((current.latitude == -1e6 || current.longitude == -1e6) && 
			workout.location != null) {
			current.latitude = workout.location.getLatitude();
			current.longitude = workout.location.getLongitude();
		}
	}

	/**
	 * The record gets musicActive and the current metadata only while music plays and the coach is
	 * silent; otherwise isValid returns false.
	 */
	private MusicTrackInfo buildRecord(Workout workout) {
		
		MusicTrackInfo info = new MusicTrackInfo(workout);
		
		try {
			if (isMusicPlaying()) { 
					info.musicActive = true;
					info.artistName = trackInfo.artist;
					info.trackTitle = trackInfo.trackName;
					String.valueOf(info.toString());
			}
		}
		catch (Exception e) {
			String.valueOf(e.getMessage() + "; " + info.toString());
		}
		
		return info;
	}
	
	private void countPlay() {
		try {
			playCounter++;
			current.counter = playCounter;
			current.sendCount = 0;
			service.workoutDb.insertMusicTrack(current);
		} catch (NullPointerException e) {
			e.toString();
		}
	}
	
	private boolean isMusicPlaying() {
		boolean isPlaying = false;
		try {
	    	AudioManager manager = (AudioManager)service.getSystemService(Context.AUDIO_SERVICE);
			isPlaying = manager.isMusicActive() && !service.getAudioCoach().isSpeaking();
		} catch (NullPointerException e) {
		}
		return isPlaying;
	}
	
	/**
	 * Both checks return false on a NullPointerException, so a missing service counts as neither
	 * playing nor stopped.
	 */
	private boolean isMusicStopped() {
		boolean isPlaying = false;
		try {
	    	AudioManager manager = (AudioManager)service.getSystemService(Context.AUDIO_SERVICE);
			isPlaying = !manager.isMusicActive() && !service.getAudioCoach().isSpeaking();
		} catch (NullPointerException e) {
		}
		return isPlaying;
	}

	private void startTracking() {
		state = 2;
		countPlay();
	}

	private void resetTrackInfo() {
		state = 3;
		trackInfo = new TrackMetadata();
	}
	

	public final void setTrackInfo(TrackMetadata trackInfo) {
		this.trackInfo = trackInfo;
	}
	
    
	// --------- Event handling ---------------
	
	public final void onEvent(EndoEvent event) {
		
		getClass().getSimpleName();
		event.toString();

        // While the coach speaks, events are dropped entirely, so no state changes during speech.
        if (service.getAudioCoach() != null && service.getAudioCoach().isSpeaking())
        	return;

        switch (state) {
		case 0:
			
			// Events 1 and 2 both start tracking. State 1 is set only until buildRecord decides
			// between tracking (2) and waiting (3).
			switch (event.getEventId()) {
		    	case 1:
		        case 2: {
		        	Workout workout = (Workout) event.data;

		        	state = 1;
					current = buildRecord(workout);
					
					if (current.isValid())
						startTracking();
					else
						resetTrackInfo();
		        	
		        	break;
		        }
			}
			break;
		case 1:
			DebugLog.logWarning("MusicManager:", "stateRunning: should not be here!!");
			break;
		case 2:
			
			switch (event.getEventId()) {
	        	
	        	case 2: {
	        		Workout workout = (Workout) event.data;
	        		
	        		updateCoordinates(workout);
	        		
	        		// Checks run only on multiples of 10: elapsed 20 checks, 25 does not.
	        		if (workout.elapsedTime % 10 == 0) {
	        			MusicTrackInfo record = buildRecord(workout);
	        			// A null new title or artist never counts as a change, so missing metadata
	        			// alone does not split a track.
	        			boolean trackChanged = (record.trackTitle != null && !record.trackTitle.equals(current.trackTitle)) ||
	        								   (record.artistName != null && !record.artistName.equals(current.artistName));
						if (trackChanged) {
							finishTrack(workout);
		        			current = record;
		        			countPlay();
						} else if (isMusicStopped()){
	        				finishTrack(workout);
							resetTrackInfo();
						}
						
						AudioCoach.stopCurrent();
	        		}
	        		break;
	        	}
	        	// Event 3 closes the open row and returns to idle.
	        	case 3: {
	        		Workout workout = (Workout) event.data;
	        		
					finishTrack(workout);
					
					state = 0;
					
					break;
	        	}
			}
			break;
			
		// Waiting state: every event 2 retries without the 10-second limit until a valid record
		// starts tracking; event 3 returns to idle.
		case 3:
			
			switch (event.getEventId()) {
				case 2: {
	        		Workout workout = (Workout) event.data;
	        		
					MusicTrackInfo record = buildRecord(workout);
					if (record.isValid()) {
	        			current = record;
						startTracking();
					}
					
					break;
				}
	        	case 3:
					state = 0;
					break;
			}
			
			break;
		}
	}
}
