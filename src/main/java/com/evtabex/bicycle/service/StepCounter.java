/*
 * Counts steps and estimates cadence from the accelerometer. start registers a StepDetector with
 * the sensor manager and subscribes this counter to it. Each onStepDetected increments
 * StepData.steps and recomputes cadence from the last four intervals between steps. The
 * constructor is private, so instances come only from create, and each create call replaces the
 * static instance. stop unregisters the detector but keeps the counts; reset either folds the time
 * since the last step into the cadence or, when stopped, sets cadence to zero.
 */
package com.evtabex.bicycle.service;

import android.app.Service;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public final class StepCounter implements SensorListener {

    public static StepCounter create( Service service ) {
        instance = new StepCounter( service );
        return instance;

    }

    private static StepCounter  instance = null;
    private Service             context;
    private StepDetector        stepDetector;
    private SensorManager       sensorManager;
    /**
     * Records whether the 65000-microsecond registration succeeded; the UI-rate fallback leaves it
     * false.
     */
    private boolean             sensorRegistered = false;
    private boolean             started = false;
    private StepData            stepData;
    /**
     * Ring buffer holding the last four step intervals in milliseconds; -1 marks a slot that has
     * not been filled yet.
     */
    private long[]              intervals = { -1, -1, -1, -1 };
    private int                 intervalIndex = 0;
    private long                lastStepTime;
    /**
     * Starts at zero, so the gap before the very first event always exceeds 65 ms.
     */
    private double              lastEventTime;

    @Override public void onStepDetected()
    {
        double previousTime = lastEventTime;
        lastEventTime = System.currentTimeMillis();

        // steps closer than 65 ms are ignored unless the preferred sampling rate was accepted
        if (sensorRegistered || (lastEventTime - previousTime) > 65) {
            stepData.steps++;
            updateCadence( true );
        }
    }

    /**
     * Writes the time since the last recorded step into the ring buffer and sets cadence to 60000
     * divided by the mean interval, or to -1 while any slot is still unfilled. For intervals of
     * 500, 500, 600 and 400 ms, the sum is 2000, the mean is 500 and the cadence is 120. The sum
     * must be at least four so that the integer mean is never zero. With recordStep false the
     * interval is still written but lastStepTime stays put, so repeated resets add ever larger
     * gaps.
     */
    private void updateCadence( boolean recordStep )
    {
        long currentTime = System.currentTimeMillis();
        // No interval exists before the first step, so only the timestamp is stored then.
        if (lastStepTime > 0) {

            long timeDiff = currentTime - lastStepTime;
            intervals[intervalIndex] = timeDiff;
            intervalIndex++;
            intervalIndex = intervalIndex % intervals.length;

            long intervalSum = 0;
            boolean valid = true;

            for (int i = 0; i < intervals.length; ++i) {

                if (intervals[i] < 0) {
                    valid = false;
                    break;
                }
                intervalSum += intervals[i];
            }
            if (valid && intervalSum >= intervals.length) {
                long averageInterval = intervalSum / intervals.length;
                stepData.cadence = 60 * 1000 / averageInterval;
            } else {
                stepData.cadence = -1;
            }
        }

        if (recordStep) {
            lastStepTime = currentTime;
        }
    }

    public StepData getStepData()
    {
        return stepData;

    }

    public void start( SensorListener listener )
    {
        if (!started) {
            stepDetector = new StepDetector();
            // The literal "sensor" is the value of Context.SENSOR_SERVICE.
            sensorManager = (SensorManager)context.getSystemService( "sensor" );

            List<Sensor> sensors = sensorManager.getSensorList( Sensor.TYPE_ACCELEROMETER );
            Sensor sensor = null;
            if (sensors.size() != 0) {
                sensor = sensors.get( 0 );
            }

            // Without an accelerometer nothing is registered, yet listeners are still attached and
            // started becomes true, so no step events arrive.
            if (sensor != null) {
                // try to get 15 samples per second
                sensorRegistered = sensorManager.registerListener( stepDetector,
                        sensor,
                        65000 );

                if (!sensorRegistered) {
                    // fall back to the UI rate
                    sensorManager.registerListener( stepDetector,
                            sensor,
                            SensorManager.SENSOR_DELAY_UI );
                }
            }

            // The counter subscribes before the caller's listener, so StepData is already updated
            // when that listener hears about a step.
            stepDetector.addListener( this );
            if (listener != null) {
                stepDetector.addListener( listener );
            }
            started = true;
        }
    }

    public boolean isStarted() { return started; }

    public void stop()
    {
        if (started) {
            if (sensorManager != null) {
                sensorManager.unregisterListener( stepDetector );
            }
            started = false;
        }
    }

    public void reset()
    {
        if (started) {
            updateCadence( false );
        } else {
            stepData.cadence = 0;
        }
    }

    private StepCounter( Service serviceContext )
    {
        context = serviceContext;
        stepData = new StepData();
    }
}
