/*
 * Tags each comments or teams load with how it was requested.
 */
package com.evtabex.bicycle.challenges;

public enum LoadType {
	Reload,
	LoadMore,
	CheckNew
}
