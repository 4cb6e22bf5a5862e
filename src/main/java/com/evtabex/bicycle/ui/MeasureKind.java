/*
 * Whether a personal best records a distance or a duration.
 */
package com.evtabex.bicycle.ui;

enum MeasureKind {
	Distance,
	Time,
}
