package com.evtabex.bicycle.service;

public enum TurnDirection2{
	Unknown,ReallyStraight,Straight,Turn,UTurn,Gay
}
