/*
 * Final class that declares no fields, no constructors beyond the default, and no methods.
 */
package com.evtabex.bicycle.ui.views;

public final class PlaceholderHolder {
}
