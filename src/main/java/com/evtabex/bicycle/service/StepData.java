/*
 * Mutable step total and cadence in steps per minute; StepCounter sets cadence to -1 until four
 * intervals exist.
 */
package com.evtabex.bicycle.service;

public final class StepData {

    public long cadence;
    public int steps;

    @Override
    public String toString() {
        return String.format("Steps: %d; Cadence: %d steps per minute;", steps, cadence);
    }

    public StepData() {
        cadence = 0;
        steps = 0;
    }
}
