/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.evtabex.bicycle.ui.views;

public interface MarkerInterface {
}
