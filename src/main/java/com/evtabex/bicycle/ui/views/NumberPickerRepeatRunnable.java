/*
 * Repeats a step while the picker is held in one direction: each run moves current by the picker's
 * interval and posts itself again after repeatDelay.
 */
package com.evtabex.bicycle.ui.views;

final class NumberPickerRepeatRunnable
implements Runnable
{

final NumberPicker picker;

NumberPickerRepeatRunnable(NumberPicker numPicker)
{
    picker = numPicker;
}

@Override
public final void run()
{
    int newStep = picker.getInterval();
    // Incrementing wins if both flags are set; with neither flag set nothing is posted, which ends
    // the repeat.
    if(picker.incrementing)
    {
        picker.changeCurrent(picker.current + newStep);
        picker.handler.postDelayed(this, picker.repeatDelay);
        String newInc = (new StringBuilder()).append("run() increment by ").append(newStep).toString();
    } else
    if(picker.decrementing)
    {
        picker.changeCurrent(picker.current - newStep);
        picker.handler.postDelayed(this, picker.repeatDelay);
        String newDec = (new StringBuilder()).append("run() decrement by ").append(newStep).toString();
    }
}
}
