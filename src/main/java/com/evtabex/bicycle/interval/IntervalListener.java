package com.evtabex.bicycle.interval;

/**
 * Override onFinished; it runs when a pull task completes, successful or not.
 */
public class IntervalListener
{
	/**
	 * called when an operation on interval programs has finished
	 * */
	protected void onFinished(){}
}
