/*
 * Metric or imperial measurement system of a personal-best record's distance.
 */
package com.evtabex.bicycle.ui;

enum UnitSystem {
	Metric,
	Imperial,
}
