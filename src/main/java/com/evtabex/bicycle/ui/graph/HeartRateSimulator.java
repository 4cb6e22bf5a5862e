/*
 * Adds a random heart-rate sample to the view's list every second, requests a redraw, and reposts
 * itself on the view's handler, so it repeats until removed from that handler.
 */
package com.evtabex.bicycle.ui.graph;

/**
 * 心率模拟器(调试使用).
 */
final class HeartRateSimulator implements Runnable {
    /**
     * 宿主类.
     */
    final HeartRate_View owner;

    HeartRateSimulator(HeartRate_View b) {
        owner = b;
    }

    @Override
    public final void run() {
        HeartRateSample sample = new HeartRateSample();
        sample.time = System.currentTimeMillis();

        // ceil of 152 times a value in [0,1) gives 0 to 152, so the rate lies in 38 to 190.
        sample.heartRate = new Double(Math.ceil(152.0 * Math.random())).intValue();
        sample.heartRate += 38;

        owner.samples.add(sample);

        owner.postInvalidate();

        owner.handler.postDelayed(this, 1000L);
        ++owner.frameIndex;
    }
}
