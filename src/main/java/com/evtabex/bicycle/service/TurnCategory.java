/*
 * Turn categories, with Unknown declared as the first constant.
 */
package com.evtabex.bicycle.service;

public enum TurnCategory{
	Unknown,ReallyStraight,Straight,Turn,UTurn,Gay
}
