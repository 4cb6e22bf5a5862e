/*
 * Detects steps from accelerometer events. Each event shifts the x, y and z readings into
 * five-slot windows and runs a filter, square, interpolate, smooth and square pipeline on the
 * newest sample of each axis. The three squared results are then averaged into a magnitude
 * history. A state machine over that history notifies every listener once the magnitude has risen
 * above a peak, fallen again, gained at least minAmplitude overall, and dropped to stopLevel.
 * Nothing is computed until five events have filled the windows.
 */
package com.evtabex.bicycle.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;
import java.util.List;

public final class StepDetector implements SensorEventListener {

    public StepDetector()
    {
        sampleCount = 0;
        samplesSinceStep = 0;
        rising = false;
        descending = false;
        xSamples = new StepSample[windowSize];
        ySamples = new StepSample[windowSize];
        zSamples = new StepSample[windowSize];
        magnitudes = new float[windowSize];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // empty implementation
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Events from any other sensor type return before they reach the windows.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float[] values = event.values;
        shiftIn(xSamples, values[0]);
        shiftIn(ySamples, values[1]);
        shiftIn(zSamples, values[2]);
        sampleCount++;

        // shiftIn fills slots from the end, so every slot is non-null only after five events;
        // before that, the filters would read nulls.
        if (sampleCount < windowSize) {
            return;
        }

        // The order matters. The first pass sets filtered and square derives energy from it.
        // interpolate then averages the two newest energies into smoothed, and the second pass
        // smooths and squares that value.
        filterAll(false);
        squareAll(false);

        interpolate(xSamples);
        interpolate(ySamples);
        interpolate(zSamples);

        filterAll(true);
        squareAll(true);

        // Mean of the three axes' squared, smoothed values for the newest sample.
        float magnitude = (   xSamples[lastIndex].squared
                            + ySamples[lastIndex].squared
                            + zSamples[lastIndex].squared ) / 3;

        // magnitudes works as a shift register with the newest value at lastIndex, and it starts
        // filled with zeros.
        for (int i = 1; i < magnitudes.length; ++i) {
            magnitudes[i - 1] = magnitudes[i];
        }
        magnitudes[magnitudes.length - 1] = magnitude;

        boolean step = false;

        // Fires a step and resets all state once the curve has peaked and fallen, gained at least
        // 0.3, and sits at or below 0.3 more than two samples after the last step. Starting from a
        // step at 0.2, the samples 0.4, 0.7 and 0.5 set rising, then amplitudeReached (0.5
        // accumulated), then descending, which leaves samplesSinceStep at 3, so a following 0.25
        // fires.
        if (descending && amplitudeReached && samplesSinceStep > 2 && magnitudes[lastIndex] <= stopLevel) {
            samplesSinceStep = 0;
            rising = false;
            descending = false;
            amplitudeReached = false;
            accumulated = 0;
            step = true;

        } else {

            if (magnitudes[lastIndex - 1] < magnitudes[lastIndex]
                && magnitudes[lastIndex] > minPeak) {
                rising = true;
            }

            if (rising && magnitudes[lastIndex - 1] > magnitudes[lastIndex]) {
                descending = true;
            }

            // The differences telescope, so accumulated equals the current magnitude minus the
            // magnitude at the last step; amplitudeReached latches once that difference reaches
            // 0.3.
            accumulated += magnitudes[lastIndex] - magnitudes[lastIndex - 1];

            if (accumulated >= minAmplitude) {
                amplitudeReached = true;
            }

            samplesSinceStep++;
        }

        if (step) {
            // Listeners run in the order they were added, on the thread delivering this event,
            // before onSensorChanged returns.
            for (SensorListener listener : listeners) {
                listener.onStepDetected();
            }
        }
    }

    public void addListener(SensorListener listener)
    {
        listeners.add(listener);

    }

    private void filterAll(boolean pass2)
    {
        smooth(xSamples, pass2);
        smooth(ySamples, pass2);
        smooth(zSamples, pass2);
    }

    private void squareAll(boolean pass2)
    {
        square(xSamples, pass2);
        square(ySamples, pass2);
        square(zSamples, pass2);
    }

    /**
     * Averages the two newest energies and seeds smoothed with the result, which the second
     * smoothing pass then reads.
     */
    static private void interpolate(StepSample[] samples)
    {
        samples[lastIndex].mean = (samples[lastIndex].energy + samples[lastIndex - 1].energy) / 2;
        samples[lastIndex].smoothed = samples[lastIndex].mean;
    }

    /**
     * Copies each non-null slot one place toward index 0, dropping the old index 0, and appends a
     * fresh sample for c. The copies keep their processed fields, so older slots hold earlier
     * pipeline outputs.
     */
    static private void shiftIn(StepSample[] samples, float c)
    {
        for (int i = 1; i < samples.length; ++i) {
            if (samples[i] != null) {
                samples[i - 1] = new StepSample(samples[i]);
            }
        }

        samples[samples.length - 1] = new StepSample(c);
    }

    /**
     * Replaces the newest slot's value with (2·v4 + v3 − v1 − 2·v0) / 8, where v4 is the slot's
     * own input and the older slots hold earlier outputs. For v4=8, v3=4, v1=2 and v0=1 this gives
     * (16+4−2−2)/8 = 2.
     */
    static private void smooth(StepSample[] intensity, boolean pass2)
    {
        if (pass2) {
            intensity[lastIndex].smoothed = (    intensity[lastIndex].smoothed * 2
                                                + intensity[lastIndex - 1].smoothed
                                              - intensity[lastIndex - 3].smoothed
                                        - intensity[lastIndex - 4].smoothed * 2) / 8;
        } else {
            intensity[lastIndex].filtered = (      intensity[lastIndex].filtered * 2
                                              + intensity[lastIndex - 1].filtered
                                            - intensity[lastIndex - 3].filtered
                                      - intensity[lastIndex - 4].filtered * 2) / 8;
        }
    }

    static private void square(StepSample[] intensity, boolean pass2)
    {
        if (pass2) {
            intensity[lastIndex].squared = intensity[lastIndex].smoothed * intensity[lastIndex].smoothed;
        } else {
            intensity[lastIndex].energy = intensity[lastIndex].filtered * intensity[lastIndex].filtered;
        }
    }

    /**
     * Smoothing reaches four slots back from lastIndex, so a windowSize below 5 would produce a
     * negative index.
     */
    private static int windowSize       = 5;
    private static int lastIndex        = windowSize - 1;
    /**
     * These thresholds are compared against the averaged squared magnitudes, not against raw
     * acceleration.
     */
    private static double stopLevel     = 0.3;
    private static double minPeak       = 0.3;
    private static double minAmplitude  = 0.3;
    private int sampleCount;
    private boolean rising;
    private boolean descending;
    private int samplesSinceStep;
    private double accumulated      = 0.0;
    private boolean amplitudeReached= false;
    private List<SensorListener> listeners = new ArrayList<SensorListener>();
    StepSample[]  xSamples;
    StepSample[]  ySamples;
    StepSample[]  zSamples;
    float[]       magnitudes;


}
