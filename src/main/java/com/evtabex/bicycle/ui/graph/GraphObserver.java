package com.evtabex.bicycle.ui.graph;

/**
 * 观察者接口.
 */
public interface GraphObserver {
}
