/*
 * Receives headset plug and media-button broadcasts and turns the hook or play/pause button into
 * short- or long-press events for the workout service. Key-down starts a one-second
 * HeadsetKeyTimerTask; if it fires while the key is still down it posts the long-press event,
 * otherwise key-up posts event 61. The lock and the static flags are shared with that task, so
 * whichever of the two runs first under the lock decides the event, and each press yields only one
 * of them.
 */
package com.evtabex.bicycle.audiocoach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

import com.evtabex.bicycle.sensor.SensorHelper;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.QiyouLogger;

import java.util.Timer;
import java.util.TimerTask;

public class HeadsetReceiver extends BroadcastReceiver {

	static boolean headsetConnected = false;
	
    private Timer timer;

    private TimerTask timerTask;
    /**
     * Static so the timer task can read keyDown and set longPress; both are reset on key-up.
     */
    static boolean keyDown = false, longPress = false;
    static Object lock = new Object();

    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }       
    }
 
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	synchronized(lock){
    		// Every broadcast first marks the headset as connected; only a plug broadcast whose
    		// state extra is 0, or missing, clears it.
    		headsetConnected = true;
    		if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
    			int state = intent.getIntExtra("state", 0);
                if(state == 0){
                	headsetConnected = false;
                } 
    		}
    	}

    	if(SensorHelper.isDeviceSupported() && AppSettings.isHeadsetControl() && headsetConnected &&
			Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())){

	        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
	        if (event == null) {
	            return;
	        }
	
	        int action = event.getAction();
	        int keyCode = event.getKeyCode();
	
	        if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
	            && event.getRepeatCount() <= 0) {
	
	            if (action == KeyEvent.ACTION_DOWN) {
	            	QiyouLogger.getInstance().writeLog("down");
	            	
	            	keyDown = true;
	            	longPress = false;
	            	cancelTimer();
	            	// a TimerTask can only be scheduled once, so each press gets a new one
	            	timerTask = new HeadsetKeyTimerTask(this);
	                
	                // the key still being down after one second counts as a long press
	                timer = new Timer(true);
	                timer.schedule(timerTask, 1000);
	            } else if (action == KeyEvent.ACTION_UP) {
	            	QiyouLogger.getInstance().writeLog("up");
	            	synchronized(lock){
	            	// If the timer task already set longPress, the long-press event was sent and
	            	// key-up adds nothing.
	            	if(longPress)
	            		QiyouLogger.getInstance().writeLog("   ...long");
	            	else{
	            		QiyouLogger.getInstance().writeLog("   ...short");
			        	Message m = Message.obtain(WorkoutService.getHandler(), 61);
			        	EndoEvent msg = new EndoEvent(61);
			        	m.obj = msg;
			        	GraphUiHelper.resendMessage(m); 
            		}
	            	keyDown = false;
	            	longPress = false;
	            	cancelTimer();
	            	}
	            }
	    	}
        }
    }
}
