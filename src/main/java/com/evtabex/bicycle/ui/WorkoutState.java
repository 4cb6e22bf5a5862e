/*
 * The five button phases StartPauseController keeps in its shared state.
 */
package com.evtabex.bicycle.ui;

enum WorkoutState {
	NOT_STARTED,COUNTING_DOWN,WORKING_OUT,PAUSED,FINISHED
}
