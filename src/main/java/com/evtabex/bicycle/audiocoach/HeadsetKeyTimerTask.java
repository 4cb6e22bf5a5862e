/*
 * Timer callback that decides a long headset-button press: it runs one second after key-down and,
 * holding the receiver's shared lock, cancels the receiver's timer and, if the key is still down,
 * marks the press as long and posts event 62 to the workout service handler.
 */
package com.evtabex.bicycle.audiocoach;

import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.QiyouLogger;

import java.util.TimerTask;

final class HeadsetKeyTimerTask extends TimerTask {
	
	final HeadsetReceiver receiver;
	
	HeadsetKeyTimerTask(HeadsetReceiver receiver) {
        this.receiver = receiver;
    }
 
    @Override
    public final void run() {
    	synchronized(receiver.lock){
    		QiyouLogger.getInstance().writeLog("TimerTask run");
    		
    		// Cancelling the timer from inside its own task is allowed; this run still finishes.
    		receiver.cancelTimer();
            if (HeadsetReceiver.keyDown) {
                // the key is still held: handle it as a long press
            	QiyouLogger.getInstance().writeLog("   ...key is down");
            	HeadsetReceiver.longPress = true;
	        	Message m = Message.obtain(WorkoutService.getHandler(), 62);
	        	EndoEvent msg = new EndoEvent(62);
	        	m.obj = msg;
	        	GraphUiHelper.resendMessage(m); 
            }else{
            	QiyouLogger.getInstance().writeLog("   ...key is not down");
            }
        }
    }

}
