/*
 * Named personal-best record categories, with Other for everything else.
 */
package com.evtabex.bicycle.ui;

enum RecordType {
	Marathon,
	HalfMarathon,
	Cooper,
	OneHour,
	Other,
}
