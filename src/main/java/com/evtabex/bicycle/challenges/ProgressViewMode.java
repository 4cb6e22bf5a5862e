/*
 * Full resizes the highlighted rows and adds padding; Mini keeps the layout's sizes.
 */
package com.evtabex.bicycle.challenges;

public enum ProgressViewMode{
	Full,
	Mini
}
