/*
 * Empty final class: it declares no members and cannot be subclassed.
 */
package com.evtabex.bicycle.ui.graph;

public final class GraphUtils {
}
