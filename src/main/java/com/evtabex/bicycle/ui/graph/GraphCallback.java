package com.evtabex.bicycle.ui.graph;

/**
 * 回调接口.
 */
public interface GraphCallback {
}
