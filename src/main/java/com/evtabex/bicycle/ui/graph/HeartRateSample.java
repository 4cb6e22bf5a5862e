package com.evtabex.bicycle.ui.graph;

/**
 * 心率资料类.
 */
public final class HeartRateSample {
    /**
     * 样本时间.
     */
    public long time;

    /**
     * 心率值.
     */
    public int heartRate;
}
