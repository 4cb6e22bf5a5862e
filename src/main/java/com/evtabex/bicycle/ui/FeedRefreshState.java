/*
 * Empty final class with no members; NearbyFeedManager holds one in refreshCallback.
 */
package com.evtabex.bicycle.ui;

public final class FeedRefreshState
{
}
