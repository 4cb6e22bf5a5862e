/*
 * Four turn directions; Unknown is the first constant, with ordinal zero.
 */
package com.evtabex.bicycle.service;

public enum TurnDirection {
    Unknown, Straight, Left, Right;
}
