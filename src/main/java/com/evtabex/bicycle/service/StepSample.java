/*
 * Holds one axis reading plus the intermediate values StepDetector computes for it. The copy
 * constructor duplicates every field, so the shifted window slots are independent objects.
 */
package com.evtabex.bicycle.service;

public final class StepSample {

    public StepSample( float c )
    {
        initialValue = c;
        filtered = c;
    }

    public StepSample( StepSample other )
    {
        initialValue = other.initialValue;
        filtered = other.filtered;
        energy = other.energy;
        mean = other.mean;
        smoothed = other.smoothed;
        squared = other.squared;
    }

    private float initialValue;
    float filtered;
    float energy;
    float mean;
    float smoothed;
    float squared;
}
