package com.evtabex.bicycle.ui.graph;

/**
 * Timing of a value animation: frame interval and duration in ms, the value to reach and the
 * start time in epoch ms.
 */
final class AnimationConfig {
	int interval;
	int duration;
	int targetValue;
	long startTime;
}
