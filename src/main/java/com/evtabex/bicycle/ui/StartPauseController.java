/*
 * Drives the start/pause and stop buttons of a workout screen from workout updates. The phase is
 * kept in a static WorkoutState shared by all instances, so a newly built controller redraws the
 * buttons to match it in its constructor. onEvent and updateWorkout map each incoming Workout to a
 * show method, which sets icons, visibility and the click listener for that phase. The listener
 * classes call back into finish() and write state and countdownAnimation directly.
 */
package com.evtabex.bicycle.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventUIUpdateAll;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;

public final class StartPauseController {
	
    /**
     * Static so the phase outlives a recreated screen and controller; the stop listeners also
     * reset it directly.
     */
    static WorkoutState state=WorkoutState.NOT_STARTED;
    
    private Button startPauseButton;
    private View stopButton;
    TextView stopText;
    
    /**
     * Shared by every instance; it makes a button ignore clicks without detaching its listener
     * slot.
     */
    private static View.OnClickListener noOpListener = new StartPauseNoOpClickListener();
    private View.OnClickListener stopListener = new StopClickListener(this);
    private View.OnClickListener cancelListener = new CountdownCancelClickListener(this);
    private View.OnClickListener pauseListener = new PauseClickListener(this);
    private View.OnClickListener resumeListener = new ResumeClickListener(this);
    private View.OnClickListener startListener = new StartClickListener(this);
    private View.OnClickListener stopAllListener = new StopAllClickListener(this);

    AnimationDrawable countdownAnimation;
    private int pauseIcon;
    private int startIcon;
    StateListener listener;

    /**
     * The parent view must contain the start/pause button, the countdown stop button and the stop
     * text; the icon ids are chosen once here.
     */
    public StartPauseController(View parentView,StateListener listener,ScreenMode mode) {
		startPauseButton = (Button)parentView.findViewById(R.id.ButtonStartPause);
		stopButton = parentView.findViewById(R.id.ButtonCountdownStop);
		stopText = (TextView)parentView.findViewById(R.id.ButtonStopText);
		if(mode==ScreenMode.MAP) {
			startIcon=R.drawable.map_button_start;
			pauseIcon=R.drawable.map_button_pause;
		} else {
			startIcon=DashboardStyle.startButtonRes;
			pauseIcon=DashboardStyle.pauseButtonRes;
		}
	    this.listener=listener;
	    switch(state) {
	    case NOT_STARTED:
	        showNotStarted();
	        break;
	    case WORKING_OUT:
	        showWorkingOut();
	        break;
	    case PAUSED:
	        showPaused();
	        break;
	    case FINISHED:
	        finish();
	        break;
	    // COUNTING_DOWN draws nothing here; the next updateWorkout call finds countdownAnimation
	    // null and sets the countdown view up.
	    case COUNTING_DOWN:
	    }
	}
	
	/**
	 * Keeps the current icon but makes the start/pause button ignore clicks and hides the stop
	 * button.
	 */
	final void finish() {
	    state=WorkoutState.FINISHED;
	    startPauseButton.setOnClickListener(noOpListener);
	    hideStopButton();
	}
	
	private void showNotStarted() {
	    state=WorkoutState.NOT_STARTED;
	    resetStartButton();
	    // The delay setting is read on every call, so refresh() picks up a changed value; for a
	    // delay of 5 the stop button shows "5" and uses the cancel listener.
	    if (AppSettings.getDelayStart() > 0) {
	        stopButton.setBackgroundResource(DashboardStyle.countdownStopRes);
	        stopButton.setVisibility(View.VISIBLE);
	        stopText.setVisibility(View.VISIBLE);
	        stopText.setText(String.valueOf(AppSettings.getDelayStart()));
	        stopButton.setOnClickListener(cancelListener);
	    } else {
	        hideStopButton();
	    }
	}
	
	private void showPaused() {
		state=WorkoutState.PAUSED;
	    startPauseButton.setBackgroundResource(startIcon);
	    startPauseButton.setOnClickListener(resumeListener);
	    stopButton.setBackgroundResource(DashboardStyle.stopButtonRes);
	    stopButton.setVisibility(View.VISIBLE);
	    stopText.setVisibility(View.GONE);
	    stopButton.setOnClickListener(stopAllListener);
	}    

	private void showWorkingOut() {
		state=WorkoutState.WORKING_OUT;
	    startPauseButton.setBackgroundResource(pauseIcon);
	    startPauseButton.setOnClickListener(pauseListener);
	    // INVISIBLE keeps the stop button's layout space, unlike the GONE used for the stop text
	    // while paused.
	    stopButton.setVisibility(View.INVISIBLE);
	}

	private void resetStartButton() {
	    startPauseButton.setBackgroundResource(startIcon);
	    startPauseButton.setOnClickListener(startListener);
	}
	
	private void hideStopButton() {
	    stopButton.setOnClickListener(noOpListener);
	    stopButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Only redraws in NOT_STARTED, where the shown start delay may have changed; other phases wait
	 * for workout updates.
	 */
	public final void refresh() {
        if (WorkoutState.NOT_STARTED == state)
            showNotStarted();
    }
	
	/**
	 * Event 6 wraps the Workout in an EventUIUpdateAll, while 7 and 11 carry it in data; any other
	 * id is ignored, and a payload of another type throws ClassCastException.
	 */
	public final void onEvent(EndoEvent event) {
		switch(event.getEventId()) {
		case 6:
			{
				EventUIUpdateAll e=(EventUIUpdateAll)event;
				Workout w=e.getWorkout();
				updateWorkout(w);
				break;
			}
		case 7:
		case 11:
			Workout w=(Workout)event.data;
			updateWorkout(w);
			break;
		}
	}

	
	// workoutType: 0 not started, 1 working out, 2 paused, 3 finished
	public final void updateWorkout(Workout currentWorkout) {
	    if (currentWorkout==null) return;    
	    boolean enableStopNow;
	    if (currentWorkout.workoutType==0) {
			// a negative elapsed time is the remaining countdown
			long countdown = currentWorkout.elapsedTime;    
			// A non-negative time outside a countdown means the workout is just waiting to start.
			if (!(countdown < 0 || state == WorkoutState.COUNTING_DOWN)) {
			    showNotStarted();
			} else {
				if (countdown < 0) {
				    // Negative means the countdown is still running; zero or positive while
				    // already COUNTING_DOWN means it has reached its end.
				    enableStopNow=true;
				} else {
				    enableStopNow=false;
				}
			    resetStartButton();
			    // When the animation is already attached only its playback and text change, so the
			    // background is not reloaded on every tick.
			    if (state == WorkoutState.COUNTING_DOWN && countdownAnimation != null) { //already counting down            
			    } else {
			        stopText.setVisibility(View.VISIBLE);
			        stopButton.setVisibility(View.VISIBLE);
			        stopButton.setBackgroundResource(R.drawable.countdown_animation);
			        // Get the background, which has been compiled to an AnimationDrawable object.
			        countdownAnimation = (AnimationDrawable) stopButton.getBackground();
			        stopButton.setOnClickListener(stopListener);
			    }
			    if (enableStopNow) {
			        // Starting only when not running keeps repeated ticks from restarting the
			        // frames.
			        if (!countdownAnimation.isRunning()) {
			            countdownAnimation.setOneShot(false);
			            countdownAnimation.start();
			        }
			    } else {
			        // Once the countdown is over the animation stops at its last frame instead of
			        // looping.
			        countdownAnimation.setOneShot(true);            
			    }
			    if (countdown <= 0) {
			        // For elapsedTime -3 the text shows "3" and at 0 it shows "0"; positive times
			        // leave the last text in place.
			        stopText.setText(String.valueOf(-countdown));
			    }
			    // Set last, so the checks above still see the phase from before this update.
			    state=WorkoutState.COUNTING_DOWN;
			}
	    } else {
	    	if (currentWorkout.workoutType==1) {
	    		showWorkingOut();
	    	} else if (currentWorkout.workoutType==2) {
	    		showPaused();
	    	} else if (currentWorkout.workoutType==3) {
	    		finish();
	    	}
	    }
	
	}

}
