/*
 * An empty final class with no fields or methods.
 */
package com.evtabex.bicycle;

public final class AppConstants {
}
