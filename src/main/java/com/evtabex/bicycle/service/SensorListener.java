/*
 * Callback that StepDetector invokes once for each detected step.
 */
package com.evtabex.bicycle.service;

public interface SensorListener {
    public abstract void onStepDetected();
}
